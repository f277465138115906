// Stand-in for DataFixerUpper's Type: the mod only passes null for it (BlockEntityType.Builder.build).
package com.mojang.datafixers.types;

public interface Type<A> {
}
