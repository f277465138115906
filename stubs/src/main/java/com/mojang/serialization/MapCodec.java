// Stand-in for DataFixerUpper's MapCodec: here it only remembers how to create the value (a block) from its settings.
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Object, A> factory;

    public MapCodec(Function<Object, A> factory) {
        this.factory = factory;
    }

    public A create(Object settings) {
        return factory.apply(settings);
    }
}
