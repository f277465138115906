// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each play payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry("C2S");
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry("S2C");

    private final String direction;
    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new LinkedHashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    /**
     * Returns nothing in this stub, unlike Fabric API, which gives back the id paired with its
     * codec; as there, registering one id twice throws.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.containsKey(id.id())) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered for " + direction);
        }
        codecs.put(id.id(), codec);
    }

    /** "C2S" or "S2C". */
    public String direction() {
        return direction;
    }

    /** The codec registered for this id, or null. */
    public class_9139<? super class_9129, ? extends class_8710> get(class_2960 id) {
        return codecs.get(id);
    }

    public Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> entries() {
        return Collections.unmodifiableMap(codecs);
    }
}
