/*
 * Chooses resources per SmallTreeBlockEntity: geometry and texture switch to small_tree when
 * isShortTree() is true and otherwise stay big_tree. The animation is always big_tree's.
 */
package net.briretra.sceneblocks.client.model;

import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class SmallTreeBlockModel extends GeoModel<SmallTreeBlockEntity> {
    @Override
    public class_2960 getModelResource(SmallTreeBlockEntity animatable) {
        // A null animatable falls through to the big tree, so callers without an entity still get
        // a model.
        if (animatable != null && animatable.isShortTree()) {
            return class_2960.method_60655("sceneblocks", "geo/small_tree.geo.json");
        }
        return class_2960.method_60655("sceneblocks", "geo/big_tree.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SmallTreeBlockEntity animatable) {
        if (animatable != null && animatable.isShortTree()) {
            return class_2960.method_60655("sceneblocks", "textures/block/small_tree.png");
        }
        return class_2960.method_60655("sceneblocks", "textures/block/big_tree.png");
    }

    @Override
    public class_2960 getAnimationResource(SmallTreeBlockEntity animatable) {
        return class_2960.method_60655("sceneblocks", "animations/big_tree.animation.json");
    }
}
