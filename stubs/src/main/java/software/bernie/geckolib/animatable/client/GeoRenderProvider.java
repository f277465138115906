// Stand-in for GeckoLib 4 GeoRenderProvider: gives the renderer GeckoLib uses for an item.
package software.bernie.geckolib.animatable.client;

import net.minecraft.class_1792;
import net.minecraft.class_756;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.SingletonGeoAnimatable;

public interface GeoRenderProvider {
    GeoRenderProvider DEFAULT = new GeoRenderProvider() {};

    // The provider the item hands out through createGeoRenderer, or DEFAULT.
    static GeoRenderProvider of(class_1792 item) {
        GeoRenderProvider[] found = {DEFAULT};
        if (item instanceof SingletonGeoAnimatable geo) {
            geo.createGeoRenderer(provider -> {
                if (provider != null) found[0] = provider;
            });
        }
        return found[0];
    }

    default @Nullable class_756 getGeoItemRenderer() {
        return null;
    }
}
