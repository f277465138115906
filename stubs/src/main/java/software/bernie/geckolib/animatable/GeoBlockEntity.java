// Stand-in for GeckoLib 4 GeoBlockEntity: a block entity drawn by a GeoBlockRenderer.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
