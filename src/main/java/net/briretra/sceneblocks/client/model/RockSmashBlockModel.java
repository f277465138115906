/*
 * Tells GeckoLib where to find the rock's geometry, texture and animation, returning the same
 * three sceneblocks locations for every block entity it is asked about.
 */
package net.briretra.sceneblocks.client.model;

import net.briretra.sceneblocks.block.entity.custom.RockSmashBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

/**
 * Client-only, as is the renderer that builds it.
 */
@Environment(EnvType.CLIENT)
public class RockSmashBlockModel extends GeoModel<RockSmashBlockEntity> {
    /**
     * Geo and texture are the rocksmash files; the animation is shared with the other rock and
     * strength models.
     */
    @Override
    public class_2960 getModelResource(RockSmashBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "geo/rocksmash.geo.json");
    }

    @Override
    public class_2960 getTextureResource(RockSmashBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "textures/block/rocksmash.png");
    }

    @Override
    public class_2960 getAnimationResource(RockSmashBlockEntity animatable) {
        // This file must define the "idle" animation that RockSmashBlockEntity plays.
        return class_2960.method_60655("sceneblocks", "animations/rocksmash.animation.json");
    }
}
