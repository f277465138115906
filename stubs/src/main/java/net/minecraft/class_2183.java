// Stand-in for Minecraft 1.21.1 EntityAnchorArgumentType (class_2183): only its anchor enum.
package net.minecraft;

public class class_2183 {
    public enum class_2184 {
        field_9851(0), field_9853(1);

        final double eyeFactor;

        class_2184(double eyeFactor) { this.eyeFactor = eyeFactor; }

        public class_243 positionAt(class_1297 entity) {
            return entity.method_19538().method_1031(0, entity.getStandingEyeHeight() * eyeFactor, 0);
        }
    }
}
