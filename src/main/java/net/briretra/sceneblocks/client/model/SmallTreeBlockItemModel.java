/*
 * Points every SmallTreeBlockItem at the big_tree geometry, texture and animation, the same files
 * SmallTreeBlockModel uses when an entity is not a short tree. The animatable argument is ignored.
 */
package net.briretra.sceneblocks.client.model;

import net.briretra.sceneblocks.item.custom.SmallTreeBlockItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class SmallTreeBlockItemModel extends GeoModel<SmallTreeBlockItem> {
    @Override
    public class_2960 getModelResource(SmallTreeBlockItem animatable) {
        return class_2960.method_60655("sceneblocks", "geo/big_tree.geo.json");
    }

    @Override
    public class_2960 getTextureResource(SmallTreeBlockItem animatable) {
        return class_2960.method_60655("sceneblocks", "textures/block/big_tree.png");
    }

    @Override
    public class_2960 getAnimationResource(SmallTreeBlockItem animatable) {
        return class_2960.method_60655("sceneblocks", "animations/big_tree.animation.json");
    }
}
