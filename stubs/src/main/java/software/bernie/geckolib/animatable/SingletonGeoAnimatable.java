// Stand-in for GeckoLib 4 SingletonGeoAnimatable: one animatable object shared by many instances (items).
package software.bernie.geckolib.animatable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    // Registered for animation syncing, by class name.
    Map<String, GeoAnimatable> SYNCED_ANIMATABLES = new LinkedHashMap<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED_ANIMATABLES.put(animatable.getClass().getName(), animatable);
    }

    // Hands the client render provider to the consumer (see GeoRenderProvider.of).
    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
