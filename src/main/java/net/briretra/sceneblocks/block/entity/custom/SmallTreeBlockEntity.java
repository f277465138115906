/*
 * Drives the small tree's GeckoLib idle animation and keeps a set of block positions that belong
 * to its multiblock. Positions come in through addMultiblockPosition. On save they are written as
 * a list of compounds holding x, y and z ints under "MultiblockPositions", and on load they are
 * read back, replacing whatever the set held. isShortTree tells the short variant from the normal
 * one, since both share SMALL_TREE_BE.
 */
package net.briretra.sceneblocks.block.entity.custom;

import java.util.HashSet;
import java.util.Set;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.RenderUtil;

public class SmallTreeBlockEntity extends class_2586 implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * A set, so adding a position equal to one already held changes nothing.
     */
    private final Set<class_2338> multiblockPositions = new HashSet<>();

    private static final RawAnimation IDLE = RawAnimation.begin().thenPlay("idle");

    public SmallTreeBlockEntity(class_2338 pos, class_2680 state) {
        super(SBBlockEntities.SMALL_TREE_BE, pos, state);
    }

    public void addMultiblockPosition(class_2338 pos) {
        multiblockPositions.add(pos);
    }

    /**
     * Returns the live set, not a copy, so changes a caller makes alter what the next save writes.
     */
    public Set<class_2338> getMultiblockPositions() {
        return multiblockPositions;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<SmallTreeBlockEntity> state) {
        state.getController().setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object blockEntity) {
        return RenderUtil.getCurrentTick();
    }

    // ======================
    // NBT
    // ======================

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);

        class_2499 posList = new class_2499();
        // Set order is not fixed, so list order can differ between saves. For a single position
        // (1, 64, 2), the list holds one compound {x:1, y:64, z:2}.
        for (class_2338 pos : multiblockPositions) {
            class_2487 c = new class_2487();
            c.method_10569("x", pos.method_10263());
            c.method_10569("y", pos.method_10264());
            c.method_10569("z", pos.method_10260());
            posList.add(c);
        }
        nbt.method_10566("MultiblockPositions", posList);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);

        // Cleared first, so loading replaces the set instead of merging old and saved positions.
        multiblockPositions.clear();
        // 10 = compound tag type
        class_2499 posList = nbt.method_10554("MultiblockPositions", 10);
        for (class_2520 e : posList) {
            // Entries that are not compounds are skipped rather than failing the load.
            if (e instanceof class_2487 c) {
                multiblockPositions.add(new class_2338(
                        c.method_10550("x"),
                        c.method_10550("y"),
                        c.method_10550("z")
                ));
            }
        }
    }

    public boolean isShortTree() {
        // Compares the block of this entity's state rather than a stored flag, so the answer
        // follows whichever of the two shared blocks the entity sits in.
        return this.method_11010().method_26204() == SBBlocks.SMALL_TREE_SHORT;
    }
}
