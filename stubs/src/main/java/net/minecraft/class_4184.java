// Stand-in for Minecraft 1.21.1 Camera (class_4184): follows the focused entity.
package net.minecraft;

public class class_4184 {
    private class_1297 focusedEntity;

    public void update(class_1297 focusedEntity) {
        this.focusedEntity = focusedEntity;
    }

    /** The camera sits at the focused entity's eyes. */
    public class_243 method_19326() {
        return focusedEntity == null ? class_243.field_1353 : focusedEntity.getEyePos();
    }

    public class_1297 getFocusedEntity() {
        return focusedEntity;
    }
}
