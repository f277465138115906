/*
 * Checks that one Game.start call leaves every sceneblocks registration in place: the ids held by
 * several class_7923 fields, the ordered contents of the sceneblocks:main group, the payload ids
 * for each direction, the key binding and the applied mixins. Most checks keep only ids in the
 * sceneblocks namespace and compare their paths, so entries from other namespaces cannot change
 * the result.
 */
package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import launcher.Game;
import launcher.Mixins;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1761;
import net.minecraft.class_2960;
import net.minecraft.class_758;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1: the entrypoints named in fabric.mod.json register everything, through the launcher's start. */
class StartTest {
    /**
     * JUnit injects a fresh temporary directory for each test, used here as the world folder that
     * Game.start works in.
     */
    @TempDir
    Path world;

    /**
     * Returns the sorted paths of the sceneblocks ids; Set equality ignores the implementation, so
     * comparing against a TreeSet or a Set.of checks contents only, never registration order.
     */
    private static Set<String> ours(Set<class_2960> ids) {
        return ids.stream().filter(id -> id.getNamespace().equals("sceneblocks")).map(class_2960::getPath)
                .collect(Collectors.toCollection(TreeSet::new));
    }

    @Test
    void startRegistersEverything() throws Exception {
        // The returned Game is not kept, since every assertion below reads static state that start
        // leaves behind.
        Game.start(world, false);

        // Fourteen ids, three of which (strength_2x_falling and the two _visual ones) have no
        // same-named id in the next set of eleven.
        assertEquals(new TreeSet<>(Set.of("big_tree", "small_tree", "rocksmash", "strength", "rocksmash_2x", "strength_2x",
                "strength_2x_falling", "vector_plate_speed", "vector_plate_stopper", "stone_info_receiver", "gate_block",
                "reset_block", "gate_block_visual", "reset_block_visual")), ours(class_7923.field_41175.getIds()));
        assertEquals(new TreeSet<>(Set.of("rocksmash", "strength", "rocksmash_2x", "strength_2x", "vector_plate_speed",
                "vector_plate_stopper", "stone_info_receiver", "gate_block", "reset_block", "big_tree", "small_tree")),
                ours(class_7923.field_41178.getIds()));
        assertEquals(Set.of("rocksmash_be", "rocksmash_2x_be", "strength_2x_be", "big_tree_be", "stone_info_receiver_be", "camo_be"),
                ours(class_7923.field_41181.getIds()));
        assertEquals(Set.of("stone_receiver"), ours(class_7923.field_41187.getIds()));

        class_1761 group = class_7923.field_44687.method_10223(class_2960.method_60655("sceneblocks", "main"));
        // Unlike the sets, this is a List, so the display stacks must appear in exactly this
        // order; each stack is mapped through its item back to that item's id path.
        assertEquals(List.of("stone_info_receiver", "gate_block", "reset_block", "rocksmash", "strength", "rocksmash_2x",
                        "strength_2x", "vector_plate_speed", "vector_plate_stopper", "big_tree", "small_tree"),
                group.getDisplayStacks().stream().map(s -> class_7923.field_41178.method_10221(s.method_7909()).getPath()).toList());

        // Client-to-server and server-to-client ids are checked separately, so a payload
        // registered in the wrong direction fails one of the two assertions.
        assertEquals(Set.of("use_key_move", "set_area", "set_gate_inverted", "set_target", "add_target", "remove_target",
                "clear_targets", "set_manual_target_trigger", "set_pushable", "set_reset_timer", "set_idle_reset_timer",
                "set_on_target_command", "set_on_target_command_repeatable", "link_manual_reset", "trigger_reset"),
                ours(PayloadTypeRegistry.playC2S().entries().keySet()));
        assertEquals(Set.of("invisible_rocksmash", "rocksmash_passable_state", "invisible_tree", "big_tree_passable_state",
                "visible_rock0", "visible_tree", "flash_screen_event", "mist_screen_event", "mist_boxes_sync", "target_config"),
                ours(PayloadTypeRegistry.playS2C().entries().keySet()));

        // No namespace filter here, so a key binding registered by anything else also fails the
        // test.
        assertEquals(List.of("key.sceneblocks.usekeymove"),
                KeyBindingHelper.getRegistered().stream().map(k -> k.getTranslationKey()).toList());
        // The descriptor string must match the injected method exactly, so a change to
        // method_3211's signature in the mixin breaks this check.
        assertTrue(Mixins.hasTail(class_758.class, "method_3211(Lnet/minecraft/class_4184;Lnet/minecraft/class_758$class_4596;FZF)V"));
        // A List, so exactly these two mixins must be applied, in this order.
        assertEquals(List.of("net.briretra.sceneblocks.mixin.ServerWorldMixin", "net.briretra.sceneblocks.mixin.BackgroundRendererMixin"),
                Mixins.applied);
    }
}
