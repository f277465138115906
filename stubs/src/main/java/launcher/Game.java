// Stand-in host (the integrated server and the client of one player, joined as Minecraft and Fabric API join them):
// starts the mod's entrypoints, ticks both sides and runs the player's actions.
package launcher;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.fabric.impl.networking.PayloadQueue;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3726;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_758;
import net.minecraft.class_7157;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public final class Game {
    /**
     * The UUID is hashed from the bare name; Minecraft's offline-mode UUID hashes "OfflinePlayer:"
     * followed by the name, so the two do not match.
     */
    public static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
    private static boolean modStarted;

    public final MinecraftServer server;
    public final class_310 client;
    public final class_3218 world;
    public final class_638 clientWorld;
    public final class_3222 player;
    public final class_746 clientPlayer;
    private final Map<class_2591<?>, class_827<?>> renderers = new HashMap<>();
    boolean stopped;

    private Game(Path worldDir) {
        server = new MinecraftServer(worldDir);
        world = server.method_30002();
        // The callback fires once per Game and always as INTEGRATED; with Fabric it fires whenever
        // a command manager is built, which includes each data pack reload.
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().getDispatcher(), new class_7157(), class_2170.class_5364.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        server.load();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        client = new class_310();
        clientWorld = new class_638(client);
        client.field_1687 = clientWorld;
        player = new class_3222(server, world, PROFILE);
        player.setPosition(0.5, 0, 0.5);
        clientPlayer = new class_746(clientWorld, PROFILE);
        clientPlayer.setPosition(0.5, 0, 0.5);
        client.field_1724 = clientPlayer;
        // Chunks are sent to the joining client: every block and its block entity's initial data.
        for (Map.Entry<Long, class_2680> e : world.allBlocks().entrySet()) syncBlock(class_2338.method_10092(e.getKey()), true);
        world.takeChanged();

        server.method_3760().method_14571().add(player);
        world.spawnEntity(player);
        clientWorld.spawnEntity(clientPlayer);
        PayloadQueue.serverPlayer = () -> player;
        class_3222.screenOpener = this::openScreen;
        class_746.screenClosed = syncId -> {
            if (player.currentScreenHandler != null && player.currentScreenHandler.syncId == syncId) player.currentScreenHandler = null;
        };
        class_3222.screenCloser = p -> client.execute(() -> {
            clientPlayer.currentScreenHandler = null;
            client.method_1507(null);
        });
        PacketSender toClient = payload -> ServerPlayNetworking.send(player, payload);
        PacketSender toServer = ClientPlayNetworking::send;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, toClient, server);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.getNetworkHandler(), toServer, client);
        deliver();
    }

    /** Starts the mod as Fabric Loader does (main, then client, then datagen when asked), then one world. */
    public static Game start(Path worldDir, boolean datagen) throws Exception {
        if (!modStarted) {
            for (Object e : Launcher.entrypoints("main")) ((ModInitializer) e).onInitialize();
            for (Object e : Launcher.entrypoints("client")) ((ClientModInitializer) e).onInitializeClient();
            // Mixin configs are applied here, after the main and client entrypoints have run;
            // Fabric Loader applies mixins as target classes load, before any entrypoint runs.
            for (String config : Launcher.mixinConfigs()) Mixins.apply(config, true);
            modStarted = true;
        }
        if (datagen) {
            FabricDataGenerator generator = new FabricDataGenerator(worldDir.resolve("generated"));
            for (Object e : Launcher.entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) e).onInitializeDataGenerator(generator);
            Log.line("datagen ran " + generator.run() + " providers");
        }
        Log.line("SceneBlocks started: " + class_7923.field_41175.entries().size() + " blocks, "
                + class_7923.field_41178.entries().size() + " items registered");
        return new Game(worldDir);
    }

    // ---- ticking ----

    public void tick() {
        // Server and client steps run in turn on one thread, with deliver between them; in
        // Minecraft the integrated server ticks on its own thread, concurrently with the client.
        deliver();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
        server.runTasks();
        ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(world);
        world.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        server.tickCount();
        deliver();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        client.runTasks();
        clientWorld.tick();
        if (client.currentScreen != null) client.currentScreen.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        deliver();
    }

    /** Sends block changes to the client, delivers payloads, runs the client's queued tasks. */
    public void deliver() {
        for (class_2338 pos : world.takeChanged()) syncBlock(pos, false);
        PayloadQueue.flush();
        clientPlayer.copyEffectsFrom(player);
        client.runTasks();
        clientWorld.takeChanged();
    }

    private void syncBlock(class_2338 pos, boolean initial) {
        class_2680 state = world.method_8320(pos);
        if (clientWorld.method_8320(pos) != state) {
            clientWorld.setStateQuietly(pos, state);
            client.field_1769.method_8571(pos.method_10263(), pos.method_10264(), pos.method_10260());
        }
        class_2586 be = world.method_8321(pos);
        class_2586 clientBe = clientWorld.method_8321(pos);
        if (be == null || clientBe == null) return;
        if (initial) {
            clientBe.read(be.method_16887(class_7225.class_7874.LOOKUP), class_7225.class_7874.LOOKUP);
        } else {
            class_2596<?> packet = be.method_38235();
            if (packet instanceof class_2622 update) clientBe.read(update.getNbt(), class_7225.class_7874.LOOKUP);
        }
    }

    // ---- screens ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openScreen(class_3222 who, net.minecraft.class_3908 factory) {
        class_1703 serverHandler = who.currentScreenHandler;
        class_3917 type = serverHandler.getType();
        if (!(type instanceof ExtendedScreenHandlerType ext) || !(factory instanceof ExtendedScreenHandlerFactory data))
            throw new IllegalStateException("Only extended screen handler types are opened by this host");
        // Opening data crosses as bytes, through the type's codec, as Fabric sends it.
        class_9129 buf = new class_9129();
        ((class_9139) ext.getPacketCodec()).encode(buf, data.getScreenOpeningData(who));
        Object decoded = ((class_9139) ext.getPacketCodec()).decode(new class_9129(buf.toByteArray()));
        client.execute(() -> {
            class_1703 handler = ext.create(serverHandler.syncId, clientPlayer.getInventory(), decoded);
            clientPlayer.currentScreenHandler = handler;
            class_3929.open(type, client, handler, factory.method_5476());
        });
    }

    // ---- actions ----

    /** Runs the actions and returns the lines they printed. */
    public List<String> printed(String... actions) {
        Log.lines.clear();
        for (String action : actions) run(action);
        return List.copyOf(Log.lines);
    }

    public void run(String line) {
        String[] a = line.strip().split("\\s+");
        if (line.startsWith("/")) {
            server.method_3734().executeCommand(new class_2168(server, player, permission(), false), line.substring(1));
            deliver();
            return;
        }
        switch (a[0]) {
            case "tick" -> { int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; for (int i = 0; i < n; i++) tick(); }
            case "op" -> { player.setPermissionLevel(Integer.parseInt(a[1])); clientPlayer.setPermissionLevel(Integer.parseInt(a[1])); }
            case "gamemode" -> { // the world's game mode for the player: creative sets the creativeMode ability on both sides
                // Only this one ability changes; Minecraft's game-mode switch also sets the flying
                // and invulnerability abilities and the game mode used for interactions.
                player.method_31549().field_7477 = clientPlayer.method_31549().field_7477 = a[1].equals("creative");
                Log.line("game mode " + (player.method_31549().field_7477 ? "creative" : "survival"));
            }
            case "give" -> give(a[1]);
            case "place" -> place(pos(a, 1), a.length > 4 ? direction(a[4]) : class_2350.field_11043);
            case "break" -> breakBlock(pos(a, 1));
            case "use" -> use(pos(a, 1), line.contains(" sneak"), a.length > 4 && !a[4].equals("sneak") ? direction(a[4]) : class_2350.field_11036);
            case "look" -> look(a);
            case "key" -> key(a[1]);
            case "tp" -> teleport(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "party" -> party(Integer.parseInt(a[1]), a.length > 2 ? a[2] : "");
            case "select" -> CobblemonClient.INSTANCE.getStorage().setSelectedSlot(Integer.parseInt(a[1]));
            case "screen" -> printScreen();
            case "click" -> click(line.substring(6).strip());
            case "type" -> type(a.length > 1 ? line.substring(5) : "");
            case "close" -> { if (client.currentScreen != null) client.currentScreen.method_25404(256, 0, 0); deliver(); }
            case "frame" -> frame();
            case "show" -> show(a);
            case "collide" -> collide(pos(a, 1));
            case "player" -> Log.line(String.format("player at %.2f %.2f %.2f velocity %.2f %.2f %.2f%s on ground %s",
                    player.method_23317(), player.method_23318(), player.method_23321(), player.method_18798().field_1352,
                    player.method_18798().field_1351, player.method_18798().field_1350, player.field_6037 ? " (changed)" : "",
                    player.method_24828()));
            case "stop" -> stop();
            default -> Log.line("unknown action: " + a[0]);
        }
    }

    private int permission() {
        for (int level = 4; level > 0; level--) if (player.method_5687(level)) return level;
        return 0;
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_2350 direction(String name) {
        class_2350 d = class_2350.byName(name);
        if (d == null) throw new IllegalArgumentException("No direction " + name);
        return d;
    }

    private void give(String id) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_12829(id));
        if (item == null) { Log.line("no item " + id); return; }
        player.setStackInHand(class_1268.field_5808, new class_1799(item));
        clientPlayer.setStackInHand(class_1268.field_5808, new class_1799(item));
        Log.line("holding " + id);
    }

    /** Faces the player the given way, as if it looked that way when it clicked. */
    private void face(class_2350 facing) {
        float yaw = switch (facing) {
            case field_11035 -> 0f;
            case field_11039 -> 90f;
            case field_11043 -> 180f;
            default -> 270f;
        };
        player.setRotation(yaw, 0);
        clientPlayer.setRotation(yaw, 0);
    }

    private void place(class_2338 pos, class_2350 facing) {
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (!(stack.method_7909() instanceof class_1747 item)) { Log.line("not holding a block item"); return; }
        face(facing);
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        class_1269 result = item.place(new class_1750(player, class_1268.field_5808, stack, hit));
        Log.line("place " + result + ": " + world.method_8320(pos));
        deliver();
    }

    private void breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) { Log.line("nothing to break"); return; }
        // Fabric's PlayerBlockBreakEvents do not fire here, though Minecraft's server fires them
        // around a player's block break.
        state = state.method_26204().method_9576(world, pos, state, player);
        if (world.method_8650(pos, false)) state.method_26204().method_9585(world, pos, state);
        Log.line("broke " + state);
        deliver();
    }

    /** Right-click: client listeners first; on PASS or SUCCESS the server gets the use, as Fabric does. */
    private void use(class_2338 pos, boolean sneak, class_2350 side) {
        player.setSneaking(sneak);
        clientPlayer.setSneaking(sneak);
        class_3965 hit = new class_3965(class_243.method_24953(pos), side, pos, false);
        class_1269 clientResult = UseBlockCallback.EVENT.invoker().interact(clientPlayer, clientWorld, class_1268.field_5808, hit);
        if (clientResult == class_1269.field_5811 || clientResult == class_1269.field_5812) {
            PayloadQueue.flush(); // payloads the client sent first reach the server before its use packet
            class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
            // When the client listeners pass, Minecraft also runs the vanilla use on the client
            // world; here only the server side runs it.
            if (result == class_1269.field_5811) result = vanillaUse(hit);
            Log.line("use " + result);
        }
        deliver();
        player.setSneaking(false);
        clientPlayer.setSneaking(false);
    }

    private class_1269 vanillaUse(class_3965 hit) {
        class_1799 stack = player.method_5998(class_1268.field_5808);
        class_2680 state = world.method_8320(hit.method_17777());
        // Minecraft's server-side block use also has a spectator branch and skips an item that is
        // on cooldown; neither is checked here.
        if (!player.method_5715() || stack.isEmpty()) {
            var withItem = state.onUseWithItem(stack, world, player, class_1268.field_5808, hit);
            if (withItem != net.minecraft.class_9062.field_47731) return withItem.toActionResult();
            class_1269 r = state.onUse(world, player, hit);
            if (r.isAccepted()) return r;
        }
        if (!stack.isEmpty()) return stack.method_7909().useOnBlock(new net.minecraft.class_1838(player, class_1268.field_5808, hit));
        return class_1269.field_5811;
    }

    private void look(String[] a) {
        if (a.length < 4) {
            client.field_1765 = class_3965.method_17778(clientPlayer.getEyePos(), class_2350.field_11036, clientPlayer.method_24515());
            Log.line("looking at nothing");
            return;
        }
        class_2338 pos = pos(a, 1);
        class_2350 side = a.length > 4 ? direction(a[4]) : class_2350.field_11036;
        client.field_1765 = new class_3965(class_243.method_24953(pos), side, pos, false);
        Log.line("looking at " + clientWorld.method_8320(pos) + " " + side.method_15434() + " face");
    }

    private void key(String name) {
        for (class_304 binding : KeyBindingHelper.getRegistered()) {
            if (binding.getTranslationKey().equals(name) || binding.getTranslationKey().endsWith("." + name)) {
                binding.press();
                Log.line("pressed " + binding.getTranslationKey());
                return;
            }
        }
        Log.line("no key binding " + name);
    }

    private void teleport(double x, double y, double z) {
        player.method_5859(x, y, z);
        clientPlayer.method_5859(x, y, z);
        Log.line(String.format("teleported to %.2f %.2f %.2f", x, y, z));
    }

    private void party(int slot, String moves) {
        Pokemon pokemon = null;
        if (!moves.isEmpty()) {
            pokemon = new Pokemon("pokemon" + slot);
            for (String move : moves.split(",")) {
                MoveTemplate template = Moves.INSTANCE.getByName(move);
                if (template == null) { Log.line("no move " + move); return; }
                pokemon.getMoveSet().add(template.create());
            }
        }
        Cobblemon.INSTANCE.getStorage().getParty(player).set(slot, pokemon);
        Log.line(pokemon == null ? "party slot " + slot + " emptied" : "party slot " + slot + ": " + pokemon.getDisplayName(false).getString() + " knows " + moves);
    }

    // ---- screens as the player sees them ----

    private void printScreen() {
        class_437 screen = client.currentScreen;
        if (screen == null) { Log.line("no screen open"); return; }
        // Rendered first, as a client renders continuously: labels set while rendering are current below.
        Log.frame.clear();
        screen.method_25394(new class_332(), 0, 0, 0f);
        List<String> drawn = List.copyOf(Log.frame);
        Log.frame.clear();
        Log.line("screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (class_364 child : screen.children()) {
            if (child instanceof class_342 field) Log.line("  field \"" + field.method_1882() + "\"" + (screen.getFocused() == field ? " (focused)" : ""));
            else if (child instanceof class_339 widget) Log.line("  button [" + widget.method_25369().getString() + "]" + (widget.field_22763 ? "" : " (inactive)"));
        }
        for (String text : drawn) if (text.startsWith("text ")) Log.line("  " + text);
    }

    /** Clicks the button with that label; "label #2" picks the second of several equal labels. */
    private void click(String label) {
        class_437 screen = client.currentScreen;
        if (screen == null) { Log.line("no screen open"); return; }
        int wanted = 1;
        int hash = label.lastIndexOf(" #");
        if (hash > 0) { wanted = Integer.parseInt(label.substring(hash + 2)); label = label.substring(0, hash); }
        int seen = 0;
        for (class_364 child : new ArrayList<>(screen.children())) {
            if (child instanceof class_4185 button && button.method_25369().getString().equalsIgnoreCase(label) && ++seen == wanted) {
                if (!button.field_22763) { Log.line("button [" + label + "] is inactive"); return; }
                // The button is pressed directly, not through the screen's mouse handling, so it
                // does not take focus as a real click in Minecraft would give it.
                button.onPress();
                deliver();
                return;
            }
            if (child instanceof class_342 field && label.equalsIgnoreCase("field") && ++seen == wanted) {
                screen.setFocused(field);
                return;
            }
        }
        Log.line("no button [" + label + "]");
    }

    private void type(String text) {
        class_437 screen = client.currentScreen;
        if (screen == null) { Log.line("no screen open"); return; }
        class_364 focused = screen.getFocused();
        if (!(focused instanceof class_342)) {
            for (class_364 child : screen.children()) if (child instanceof class_342) { focused = child; screen.setFocused(child); break; }
        }
        if (!(focused instanceof class_342 field)) { Log.line("no text field"); return; }
        // Minecraft types into a field one character event at a time; here the text is cleared and
        // written in one call.
        field.method_1852("");
        field.write(text);
        Log.line("typed \"" + field.method_1882() + "\"");
    }

    // ---- rendering one frame ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void frame() {
        Log.frame.clear();
        class_4587 matrices = new class_4587();
        class_4597 consumers = layer -> () -> layer;
        class_5614.class_5615 context = new class_5614.class_5615(client.method_1541());
        for (class_2586 be : clientWorld.getBlockEntities()) {
            class_5614 factory = class_5616.factories().get(be.getType());
            if (factory == null) continue;
            // Renderers are made lazily on first use and cached per block entity type; Minecraft
            // builds every registered block entity renderer up front when resources reload.
            class_827 renderer = renderers.computeIfAbsent(be.getType(), t -> factory.create(context));
            matrices.method_22903();
            class_2338 p = be.method_11016();
            matrices.method_22904(p.method_10263(), p.method_10264(), p.method_10260());
            renderer.method_3569(be, 0f, matrices, consumers, 0xF000F0, 0);
            matrices.method_22909();
        }
        class_4184 camera = new class_4184();
        camera.update(clientPlayer);
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
            @Override public class_4184 camera() { return camera; }
            @Override public class_4587 matrixStack() { return matrices; }
            @Override public class_4597 consumers() { return consumers; }
        });
        class_1799 held = clientPlayer.method_5998(class_1268.field_5808);
        if (held.method_7909() instanceof software.bernie.geckolib.animatable.GeoItem) {
            var provider = software.bernie.geckolib.animatable.client.GeoRenderProvider.of(held.method_7909());
            if (provider != null) provider.getGeoItemRenderer().render(held, matrices, consumers, 0xF000F0, 0);
        }
        class_758.render(camera);
        for (class_758.class_4596 pass : new class_758.class_4596[]{class_758.class_4596.field_20945, class_758.class_4596.field_20946}) {
            class_758.method_3211(camera, pass, 192f, false, 0f);
            float[] c = RenderSystem.getShaderFogColor();
            Log.draw(String.format("fog %s start %.2f end %.2f colour %.3f %.3f %.3f", pass == class_758.class_4596.field_20945 ? "sky" : "terrain",
                    RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd(), c[0], c[1], c[2]));
        }
        class_332 hud = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(hud, class_9779.ONE);
        if (client.currentScreen != null) client.currentScreen.method_25394(hud, 0, 0, 0f);
        // Particles added since the last frame, one line per kind: how many and the box they lie in.
        Map<String, double[]> kinds = new java.util.TreeMap<>();
        for (class_638.Particle p : clientWorld.particles) {
            double[] k = kinds.computeIfAbsent(p.kind(), n -> new double[]{0, 1e9, 1e9, 1e9, -1e9, -1e9, -1e9});
            double[] xyz = {p.x(), p.y(), p.z()};
            k[0]++;
            for (int i = 0; i < 3; i++) { k[1 + i] = Math.min(k[1 + i], xyz[i]); k[4 + i] = Math.max(k[4 + i], xyz[i]); }
        }
        kinds.forEach((kind, k) -> Log.draw(String.format("particle %s x%d within %.1f %.1f %.1f to %.1f %.1f %.1f",
                kind, (int) k[0], k[1], k[2], k[3], k[4], k[5], k[6])));
        clientWorld.particles.clear();
        for (String drawn : Log.frame) Log.line("  drew " + drawn);
        Log.frame.clear();
    }

    /** Whether the block's collision shape there is empty for the player and for another, plain entity. */
    private void collide(class_2338 p) {
        class_2680 s = world.method_8320(p);
        boolean forPlayer = s.getCollisionShape(world, p, class_3726.method_16195(player)).method_1110();
        boolean forOther = s.getCollisionShape(world, p, class_3726.method_16195(new class_1297(world))).method_1110();
        Log.line("collision at " + p.method_10263() + " " + p.method_10264() + " " + p.method_10260() + " (" + s + "): player "
                + (forPlayer ? "passes" : "blocked") + ", other entity " + (forOther ? "passes" : "blocked"));
    }

    private void show(String[] a) {
        class_2338 from = pos(a, 1), to = a.length >= 7 ? pos(a, 4) : from;
        int shown = 0;
        for (class_2338 p : class_2338.iterate(Math.min(from.method_10263(), to.method_10263()), Math.min(from.method_10264(), to.method_10264()),
                Math.min(from.method_10260(), to.method_10260()), Math.max(from.method_10263(), to.method_10263()),
                Math.max(from.method_10264(), to.method_10264()), Math.max(from.method_10260(), to.method_10260()))) {
            class_2680 s = world.method_8320(p), c = clientWorld.method_8320(p);
            if (s.method_26215() && c.method_26215() && a.length >= 7) continue;
            Log.line(p.method_10263() + " " + p.method_10264() + " " + p.method_10260() + ": " + s + (s == c ? "" : " (client: " + c + ")"));
            shown++;
        }
        if (shown == 0) Log.line("all air");
    }

    private void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, server);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.getNetworkHandler(), client);
        server.save();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        Log.line("server stopped, world saved to " + server.getWorldDir());
        stopped = true;
    }
}
