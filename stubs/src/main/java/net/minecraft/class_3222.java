// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (class_3222): the player on the server; opening a screen handler
// hands it to the host, which opens the matching screen on the client.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** Set by the host: sends an opened handler to the client, and closes the client's screen. */
    public static BiConsumer<class_3222, class_3908> screenOpener = (p, f) -> {};
    public static Consumer<class_3222> screenCloser = p -> {};

    private final MinecraftServer server;
    public final class_3244 networkHandler;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        this.networkHandler = new class_3244(this);
    }

    @Override public MinecraftServer method_5682() { return server; }
    public class_3218 method_51469() { return (class_3218) world; }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (currentScreenHandler != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, getInventory(), this);
        if (handler == null) return OptionalInt.empty();
        currentScreenHandler = handler;
        screenOpener.accept(this, factory);
        return OptionalInt.of(syncId);
    }

    @Override
    public void method_7346() {
        boolean open = currentScreenHandler != null;
        super.method_7346();
        if (open) screenCloser.accept(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (currentScreenHandler != null && !currentScreenHandler.method_7597(this)) method_7346();
    }
}
