/*
 * Creates the mod's six block entity types as static fields, each from a constructor reference and
 * the blocks it may attach to, under an id in the "sceneblocks" namespace. All of the work happens
 * in the static initializers, which Java runs once, when the class is first used. register() only
 * logs, so calling it is what forces that first use. The entity classes read these fields in their
 * constructors, so a type's field must be set before any of its entities is built.
 */
package net.briretra.sceneblocks.block.entity;

import net.briretra.sceneblocks.SceneBlocks;
import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.entity.custom.RockSmashBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.RockSmash2xBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.Strength2xBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.camo.CamoBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class SBBlockEntities {
    /**
     * Saved worlds find this type by its id string, so it must stay "rocksmash_be".
     */
    public static final class_2591<RockSmashBlockEntity> ROCKSMASH_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("sceneblocks", "rocksmash_be"),
                    class_2591.class_2592.method_20528(RockSmashBlockEntity::new,
                            SBBlocks.ROCKSMASH).method_11034(null));
    public static final class_2591<RockSmash2xBlockEntity> ROCKSMASH_2X_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("sceneblocks", "rocksmash_2x_be"),
                    class_2591.class_2592.method_20528(RockSmash2xBlockEntity::new,
                            SBBlocks.ROCKSMASH_2X).method_11034(null));
    public static final class_2591<Strength2xBlockEntity> STRENGTH_2X_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("sceneblocks", "strength_2x_be"),
                    class_2591.class_2592.method_20528(Strength2xBlockEntity::new,
                            SBBlocks.STRENGTH_2X).method_11034(null));


    /**
     * One type serves both SMALL_TREE and SMALL_TREE_SHORT, and SmallTreeBlockEntity.isShortTree
     * tells them apart by its block. The id string here is "big_tree_be", not a form of the field
     * name.
     */
    public static final class_2591<SmallTreeBlockEntity> SMALL_TREE_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("sceneblocks", "big_tree_be"),
                    class_2591.class_2592.method_20528(SmallTreeBlockEntity::new,
                            SBBlocks.SMALL_TREE,
                            SBBlocks.SMALL_TREE_SHORT).method_11034(null));

    public static final class_2591<StoneInfoReceiverBlockEntity> STONE_INFO_RECEIVER_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("sceneblocks", "stone_info_receiver_be"),
                    class_2591.class_2592.method_20528(
                            StoneInfoReceiverBlockEntity::new,
                            SBBlocks.STONE_INFO_RECEIVER
                    ).method_11034(null)
            );

    /**
     * Shared by GATE_BLOCK and RESET_BLOCK, so one CamoBlockEntity class backs both blocks.
     */
    public static final class_2591<CamoBlockEntity> CAMO_BE =
            class_2378.method_10230(class_7923.field_41181,
                    class_2960.method_60655("sceneblocks", "camo_be"),
                    class_2591.class_2592.method_20528(
                            CamoBlockEntity::new,
                            SBBlocks.GATE_BLOCK,
                            SBBlocks.RESET_BLOCK
                    ).method_11034(null)
            );

    public static void register() {
        // Later calls print this line again but register nothing new, because the static fields
        // are set only once.
        SceneBlocks.LOGGER.info("Registering Block Entities for {}", "sceneblocks");
    }
}
