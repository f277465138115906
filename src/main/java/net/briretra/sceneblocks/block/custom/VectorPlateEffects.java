/*
 * Collision effects for plates. SPEED pushes a player who is on the ground along the plate's
 * facing, and STOP cancels the horizontal movement of any player.
 */
package net.briretra.sceneblocks.block.custom;

import net.minecraft.class_1657;
import net.minecraft.class_2350;
import net.minecraft.class_2741;

public class VectorPlateEffects {
    public static final CollisionEffect SPEED = (state, world, pos, entity) -> {
        if (entity instanceof class_1657 player && player.method_24828()) {
            class_2350 direction = state.method_11654(class_2741.field_12481);
            double speed = 1.0D;
            // Horizontal velocity becomes the facing's unit X and Z steps times speed, while the
            // vertical velocity is kept as it is.
            player.method_18800(direction.method_10148() * speed, player.method_18798().field_1351, direction.method_10165() * speed);
            player.field_6037 = true;
        }
    };

    public static final CollisionEffect STOP = (state, world, pos, entity) -> {
        if (entity instanceof class_1657 player) {
            player.method_18800(0, player.method_18798().field_1351, 0);
            player.field_6037 = true;
        }
    };
}
