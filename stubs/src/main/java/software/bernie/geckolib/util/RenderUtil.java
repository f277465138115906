// Stand-in for GeckoLib 4 RenderUtil: the shared animation clock.
package software.bernie.geckolib.util;

import net.minecraft.class_310;

public final class RenderUtil {
    private RenderUtil() {
    }

    // The client world's time in ticks (0 without a client world).
    public static double getCurrentTick() {
        class_310 client = class_310.method_1551();
        return client == null || client.field_1687 == null ? 0 : client.field_1687.method_8510();
    }
}
