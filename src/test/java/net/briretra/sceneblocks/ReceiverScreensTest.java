/*
 * Opens the stone info receiver's screens, steps through them with clicks, typing and in-world
 * captures, and checks three things: the printed screen and log lines, the C2S payloads that each
 * step sends, and the receiver block entity on both the server and the client. puzzle builds one
 * fixed scene around the receiver at the origin and ends with an empty hand, so later "use"
 * actions interact with blocks instead of placing one. The first test walks every screen, reads
 * the result back from the entity, its NBT and the reopened screens, then restarts the world to
 * check that the settings are kept. The second test checks that the screen closes for a player who
 * is not an operator and for one who is too far away, and that their payloads leave the receiver
 * unchanged.
 */
package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import launcher.Game;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.screen.gate.StoneReceiverClientBridge;
import net.briretra.sceneblocks.screen.gate.StoneReceiverScreenHandler;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_7225;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: the stone info receiver's screens, in-world captures and the edits they send. */
class ReceiverScreensTest {
    @TempDir
    Path world;

    /**
     * Where puzzle places the receiver.
     */
    private static final class_2338 RECEIVER = new class_2338(0, 0, 0);


    /**
     * Checks that each line is present, ignoring order and any extra lines; a failure prints the
     * whole screen.
     */
    private static void assertShown(List<String> screen, String... lines) {
        for (String line : lines) assertTrue(screen.contains(line), line + " in " + screen);
    }

    private static StoneInfoReceiverBlockEntity receiver(Game game, boolean client) {
        // Selects which side's block entity to read, so a test can check that an edit reached
        // both.
        return (StoneInfoReceiverBlockEntity) (client ? game.clientWorld : game.world).method_8321(RECEIVER);
    }

    private static Game puzzle(Path world) throws Exception {
        Game game = Game.start(world, false);
        // Corner blocks, a target, a 2x boulder on a floor, a reset block and the receiver; then an empty hand.
        game.printed("op 2", "give minecraft:stone", "place 3 0 0", "place 4 1 1", "place 5 0 0", "place 8 -1 0", "place 9 -1 0",
                "place 8 -1 1", "place 9 -1 1", "give sceneblocks:strength_2x", "place 8 0 0", "give sceneblocks:reset_block",
                "place 2 0 2", "give sceneblocks:stone_info_receiver", "place 0 0 0", "give minecraft:air");
        return game;
    }

    @Test
    void screensConfigureTheReceiverAndShowItBack() throws Exception {
        Game game = puzzle(world);
        // The first eight printed lines: the use result, the screen title and its six buttons in
        // order.
        List<String> main = game.printed("use 0 0 0", "screen");
        assertEquals(List.of("use SUCCESS", "screen StoneReceiverScreen \"Stone Info Receiver\"", "  button [Gate Areas]",
                "  button [Targets]", "  button [Set Pushable]", "  button [Link Reset Block]", "  button [Timers]",
                "  button [Reset Now]"), main.subList(0, 8));
        // The server-side handler and the client bridge must both point at the receiver the player
        // used.
        assertEquals(RECEIVER, ((StoneReceiverScreenHandler) game.player.currentScreenHandler).getReceiverPos());
        assertEquals(RECEIVER, StoneReceiverClientBridge.getCurrentReceiverPos());
        // Each screen draws its background once a frame.
        for (String screen : List.of("Gate Areas", "Targets", "Timers"))
            assertEquals(1, game.printed("click " + screen, "frame", "close").stream().filter(l -> l.contains("pokemons_npc_screen")).count(), screen);
        // From the first page, "<" wraps to the last page, which holds gate T; the screen stays
        // open, and the next step's ">" goes from there to the page with gate A.
        assertTrue(game.printed("click Gate Areas", "click <", "screen").contains("  button [Gate T: Corner 2]"), "page 4 wraps");

        // Gate A by two captures; the invert toggle comes alive once the area is back on the client.
        assertEquals(List.of("[action bar] Gate A: right-click the first corner block.", "[action bar] Gate A: first corner set.",
                        "use PASS", "use SUCCESS", "[action bar] Gate A: right-click the second corner block.",
                        "payload C2S sceneblocks:set_area", "[action bar] Gate A: area set.", "use PASS"),
                game.printed("click >", "click Gate A: Corner 1", "use 3 0 0", "use 0 0 0", "click Gate Areas", "click Gate A: Corner 2", "use 4 1 1"));
        // The tick lets the area sync to the client before the screen is reopened; only then does
        // the invert button work, turning ON while its OFF button shows as inactive.
        assertShown(game.printed("tick", "use 0 0 0", "click Gate Areas", "click Invert: OFF", "tick", "screen"),
                "  button [Invert: ON]", "  button [Invert: OFF] (inactive)");

        // Targets: add by capture (a command typed first is sent too), manual, repeatable, the command sent on close.
        assertEquals(List.of("typed \"say hi\"", "[action bar] Right-click a block to add it as a target.",
                        "payload C2S sceneblocks:set_on_target_command", "payload C2S sceneblocks:add_target", "[action bar] Target added.", "use PASS"),
                game.printed("close", "click Targets", "type say hi", "click Add Target", "use 5 0 0"));
        // Toggles and typing send their payloads at once, except the command text, which is only
        // sent when the screen closes.
        List<String> targets = game.printed("use 0 0 0", "click Targets", "click Toggle Manual", "click Repeatable: YES", "type say hello", "tick", "screen");
        assertEquals(List.of("use SUCCESS", "payload C2S sceneblocks:set_manual_target_trigger",
                "payload C2S sceneblocks:set_on_target_command_repeatable", "typed \"say hello\""), targets.subList(0, 4));
        assertShown(targets, "  button [Repeatable: NO]", "  text \"Manual trigger: ON\" at 233,51 #FFFFFFFF shadow",
                "  text \"5,0,0\" at 233,113 #FFFFFFFF shadow");
        // Closing the targets screen sends only the typed command.
        assertEquals(List.of("payload C2S sceneblocks:set_on_target_command"), game.printed("close", "tick"));

        // Pushable (the clicked top corner of the 2x boulder resolves to its anchor), reset link, timers (clamped).
        assertEquals(List.of("[action bar] Right-click the block the player will push.", "payload C2S sceneblocks:set_pushable",
                        "[action bar] Pushable set.", "use PASS"), game.printed("click Set Pushable", "use 9 1 1"));
        // The pushable capture closed the screen, so the server handler is gone.
        assertNull(game.player.currentScreenHandler, "closing the screen closed the server's handler");
        // The reset delay of 30 s is kept; the idle delay of 99999 is clamped to 86400, the number
        // of seconds in a day.
        game.printed("use 0 0 0", "click Link Reset Block", "use 2 0 2", "use 0 0 0",
                "click Timers", "type 30", "click field #2", "type 99999", "click Back", "tick");

        // Every setting is checked on both sides, so each edit was stored on the server and synced
        // to the client.
        for (boolean client : new boolean[]{false, true}) {
            StoneInfoReceiverBlockEntity r = receiver(game, client);
            assertTrue(r.isGateConfigured(0) && r.isGateInverted(0) && r.isManualTargetTriggerEnabled());
            assertFalse(r.isOnTargetCommandRepeatable());
            assertEquals(Set.of(new class_2338(5, 0, 0)), r.getTargetPositions());
            assertEquals("say hello", r.getOnTargetCommand());
            assertEquals(List.of(30, 86400), List.of(r.getResetDelaySeconds(), r.getIdleResetDelaySeconds()));
        }
        // The NBT holds the two captured corners and the pushable's anchor at 8 0 0, although the
        // click was at 9 1 1.
        class_2487 nbt = receiver(game, false).method_38244(class_7225.class_7874.LOOKUP);
        assertEquals(List.of(new class_2338(3, 0, 0), new class_2338(4, 1, 1), new class_2338(8, 0, 0)),
                List.of(class_2338.method_10092(nbt.method_10537("areaP1_0")), class_2338.method_10092(nbt.method_10537("areaP2_0")),
                        class_2338.method_10092(nbt.method_10537("pushableStartPos"))));
        assertEquals("sceneblocks:strength_2x", nbt.method_10558("pushableBlockId"));
        assertEquals(new class_2338(2, 0, 2), receiver(game, false).getManualResetPos());

        List<String> timers = game.printed("click Timers", "screen");
        assertEquals(List.of("  field \"30\"", "  field \"86400\""), timers.subList(1, 3));
        // Closing the timers screen sends both timer values, and Reset Now sends a reset request.
        assertEquals(List.of("payload C2S sceneblocks:set_reset_timer", "payload C2S sceneblocks:set_idle_reset_timer",
                "payload C2S sceneblocks:trigger_reset"), game.printed("close", "click Reset Now"));

        // Kept over a restart: the targets screen shows it back.
        game.run("stop");
        // Restarts on the same world directory, so the receiver is loaded back from what was
        // saved.
        game = Game.start(world, false);
        assertShown(game.printed("op 2", "use 0 0 0", "click Targets", "screen"), "  field \"say hello\"", "  button [Repeatable: NO]",
                "  text \"Manual trigger: ON\" at 233,51 #FFFFFFFF shadow", "  text \"5,0,0\" at 233,113 #FFFFFFFF shadow");
    }

    @Test
    void nonAdminsAndFarPlayersAreRefused() throws Exception {
        Game game = puzzle(world);
        // canUse closes the screen of a non-admin, and of an admin too far away, on the next server tick.
        assertEquals(List.of("use SUCCESS", "no screen open"), game.printed("op 0", "use 0 0 0", "tick", "screen"));
        assertNull(game.player.currentScreenHandler);
        // An operator who moves 20 blocks away loses the screen on the next tick in the same way.
        assertEquals(List.of("use SUCCESS", "teleported to 20.00 0.00 0.00", "no screen open"), game.printed("op 2", "use 0 0 0", "tp 20 0 0", "tick", "screen"));

        // A non-admin's payloads, from a screen and from a capture, change nothing.
        assertShown(game.printed("tp 0.5 0 0.5", "use 0 0 0", "click Targets", "op 0", "click Toggle Manual", "type say hi", "close",
                "tick", "screen"), "payload C2S sceneblocks:set_manual_target_trigger", "payload C2S sceneblocks:set_on_target_command",
                "no screen open");
        // A capture started as an operator and finished as a non-operator still sends its payload.
        assertShown(game.printed("op 2", "use 0 0 0", "click Targets", "click Add Target", "op 0", "use 5 0 0", "tick"),
                "payload C2S sceneblocks:add_target");
        // After all the refused payloads, the server receiver still holds its starting state:
        // manual trigger off, empty command, no targets.
        StoneInfoReceiverBlockEntity r = receiver(game, false);
        assertFalse(r.isManualTargetTriggerEnabled());
        assertEquals("", r.getOnTargetCommand());
        assertEquals(Set.of(), r.getTargetPositions());
    }
}
