/*
 * Animates the 2x strength block and makes it fall when nothing holds it up. setLastActivator
 * records the UUID of whoever triggered it, and that UUID is saved and restored with the entity.
 * Each server tick, the anchor part's entity checks that the structure is complete and that all
 * four cells under its 2x2 footprint pass class_2346.method_10128. It then passes its position and
 * the stored UUID, which may be null, to Strength2xFallingManager.startFalling.
 */
package net.briretra.sceneblocks.block.entity.custom;

import java.util.UUID;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.rock.Strength2xBlock;
import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.briretra.sceneblocks.util.Strength2xFallingManager;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.RenderUtil;

public class Strength2xBlockEntity extends class_2586 implements GeoBlockEntity {

    private final AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);

    private static final RawAnimation IDLE =
            RawAnimation.begin().thenPlay("idle");

    // Track who activated it
    private UUID lastActivator;

    public Strength2xBlockEntity(class_2338 pos, class_2680 state) {
        super(SBBlockEntities.STRENGTH_2X_BE, pos, state);
    }

    /**
     * serverTick later passes on the UUID set here. Null is accepted, and then no activator is
     * written on save.
     */
    public void setLastActivator(UUID id) {
        this.lastActivator = id;
        method_5431();
    }

    public UUID getLastActivator() {
        return lastActivator;
    }

    /* ======================
       SERVER TICK
       ====================== */

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, Strength2xBlockEntity be) {
        // Ends at once when world.method_8608() is true. The pattern match below also binds sw,
        // the type that the later checks need.
        if (world.method_8608()) return;
        if (!(world instanceof class_3218 sw)) return;

        // Only the strength block
        if (!state.method_27852(SBBlocks.STRENGTH_2X)) return;

        // Only the anchor runs
        if (state.method_11654(Strength2xBlock.PART) != MultiblockPart2x.ANCHOR) return;

        // The cast rests on the STRENGTH_2X check above.
        Strength2xBlock block = (Strength2xBlock) state.method_26204();
        // An incomplete structure never falls, even when unsupported.
        if (!block.isCompleteAt(sw, pos)) return;

        // Must be unsupported
        if (!shouldFall(sw, pos)) return;

        // Nothing here records that the fall began, so while the block stays and the checks keep
        // passing, the next tick calls this again.
        Strength2xFallingManager.startFalling(sw, pos, be.lastActivator);
    }

    /* ======================
       SUPPORT CHECK
       ====================== */

    private static boolean shouldFall(class_3218 world, class_2338 anchor) {
        // Check full 2x2 base
        class_2338[] bases = {
                anchor,
                anchor.method_10078(),
                anchor.method_10072(),
                anchor.method_10072().method_10078()
        };

        // Stops at the first cell whose state below fails method_10128. If three cells pass and
        // the fourth does not, the result is false and the block stays.
        for (class_2338 p : bases) {
            class_2680 below = world.method_8320(p.method_10074());
            if (!class_2346.method_10128(below)) {
                return false; // supported
            }
        }
        // Reached only when all four cells below pass.
        return true;
    }

    /* ======================
       GECKOLIB
       ====================== */

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 means IDLE starts with no blend, and the callback never returns a
        // stop.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object blockEntity) {
        return RenderUtil.getCurrentTick();
    }

    /* ======================
       NBT
       ====================== */

    @Override
    protected void method_11007(class_2487 nbt,
                                class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // A null activator writes no key, and the load side reads that back as null.
        if (lastActivator != null) {
            nbt.method_25927("lastActivator", lastActivator);
        }
    }

    @Override
    protected void method_11014(class_2487 nbt,
                                class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        if (nbt.method_25928("lastActivator")) {
            lastActivator = nbt.method_25926("lastActivator");
        } else {
            // Reset so that a load without the key clears any id held from before.
            lastActivator = null;
        }
    }
}
