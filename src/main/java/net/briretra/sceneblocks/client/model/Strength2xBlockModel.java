/*
 * Maps every Strength2xBlockEntity to strength_2x geometry and texture in the sceneblocks
 * namespace, ignoring the animatable passed in.
 */
package net.briretra.sceneblocks.client.model;

import net.briretra.sceneblocks.block.entity.custom.Strength2xBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class Strength2xBlockModel extends GeoModel<Strength2xBlockEntity> {
    @Override
    public class_2960 getModelResource(Strength2xBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "geo/strength_2x.geo.json");
    }

    @Override
    public class_2960 getTextureResource(Strength2xBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "textures/block/strength_2x.png");
    }

    @Override
    public class_2960 getAnimationResource(Strength2xBlockEntity animatable) {
        // The animation file is shared with RockSmash2xBlockModel rather than named after
        // strength.
        return class_2960.method_60655("sceneblocks", "animations/rocksmash.animation.json");
    }
}
