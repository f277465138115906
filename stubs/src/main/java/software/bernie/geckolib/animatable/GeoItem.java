// Stand-in for GeckoLib 4 GeoItem: an item drawn by a GeoItemRenderer.
package software.bernie.geckolib.animatable;

public interface GeoItem extends SingletonGeoAnimatable {
}
