// Stand-in for Minecraft 1.21.1 SnowBlock (class_2488): snow layers 1 to 8; only the bottom layer's height collides.
package net.minecraft;

/**
 * Unlike Minecraft's SnowBlock, placing snow on snow adds no layer here, and light never melts it.
 */
public class class_2488 extends class_2248 {
    public static final class_2758 field_11518 = class_2758.of("layers", 1, 8);

    public class_2488(class_2251 settings) { super(settings); }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_11518); }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9541(0, 0, 0, 16, state.method_11654(field_11518) * 2, 16);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9541(0, 0, 0, 16, (state.method_11654(field_11518) - 1) * 2, 16);
    }
}
