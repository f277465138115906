// Stand-in for Minecraft 1.21.1 PlayerEntity (class_1657): profile, abilities, permission level, open screen
// handler; messages to the player are printed (chat, or action bar when overlay is true).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    private final class_1661 inventory = new class_1661(this);
    public class_1703 currentScreenHandler;
    protected int permissionLevel;

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public GameProfile method_7334() { return profile; }
    public class_1656 method_31549() { return abilities; }
    public class_1661 getInventory() { return inventory; }
    @Override public String getName() { return profile.getName(); }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }
    /**
     * Here a plain field, not the server's operator level.
     */
    @Override public boolean method_5687(int level) { return permissionLevel >= level; }

    public void method_7353(class_2561 message, boolean overlay) {
        launcher.Log.line((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    /**
     * Sets null here; Minecraft returns to the player's own inventory handler.
     */
    public void method_7346() { currentScreenHandler = null; }
}
