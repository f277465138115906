/*
 * GeckoLib item renderer that draws SmallTreeBlockItem with SmallTreeBlockItemModel.
 * ItemRenderProviders creates a single instance of it lazily.
 */
package net.briretra.sceneblocks.client.renderer;

import net.briretra.sceneblocks.client.model.SmallTreeBlockItemModel;
import net.briretra.sceneblocks.item.custom.SmallTreeBlockItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Environment(EnvType.CLIENT)
public class SmallTreeBlockItemRenderer extends GeoItemRenderer<SmallTreeBlockItem> {
    public SmallTreeBlockItemRenderer() {
        super(new SmallTreeBlockItemModel());
    }
}
