/*
 * Maps every RockSmash2xBlockEntity to fixed GeckoLib resources in the sceneblocks namespace:
 * rocksmash_2x geometry and texture, ignoring the animatable passed in.
 */
package net.briretra.sceneblocks.client.model;

import net.briretra.sceneblocks.block.entity.custom.RockSmash2xBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class  RockSmash2xBlockModel extends GeoModel<RockSmash2xBlockEntity> {
    @Override
    public class_2960 getModelResource(RockSmash2xBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "geo/rocksmash_2x.geo.json");
    }

    @Override
    public class_2960 getTextureResource(RockSmash2xBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "textures/block/rocksmash_2x.png");
    }

    @Override
    public class_2960 getAnimationResource(RockSmash2xBlockEntity animatable) {
        // The same animation file serves Strength2xBlockModel.
        return class_2960.method_60655("sceneblocks", "animations/rocksmash.animation.json");
    }
}
