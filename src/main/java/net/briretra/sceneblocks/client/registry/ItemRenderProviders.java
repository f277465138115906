/*
 * Installs a GeckoLib render provider into SmallTreeBlockItem's holder. The provider builds one
 * SmallTreeBlockItemRenderer on first request and hands back that same instance on every later
 * call.
 */
package net.briretra.sceneblocks.client.registry;

import net.briretra.sceneblocks.client.renderer.SmallTreeBlockItemRenderer;
import net.briretra.sceneblocks.item.custom.SmallTreeBlockItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_756;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

@Environment(EnvType.CLIENT)
public class ItemRenderProviders {
    public static void registerProviders() {
        // Create the render provider for SmallTreeItem
        SmallTreeBlockItem.renderProviderHolder.setValue(new GeoRenderProvider() {
            private SmallTreeBlockItemRenderer renderer;


            @Nullable
            @Override
            public class_756 getGeoItemRenderer() {
                // The renderer is not built until something asks for it, and it is then cached in
                // the field.
                if (this.renderer == null)
                    this.renderer = new SmallTreeBlockItemRenderer();

                return this.renderer;
            }
        });
    }
}
