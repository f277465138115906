// Stand-in for Fabric API's networking internals: payloads really go through their codec as bytes and are
// delivered to the other side's receivers when the launcher calls flush() (once per tick).
package net.fabricmc.fabric.impl.networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class PayloadQueue {
    private PayloadQueue() {}

    /** The server-side player of the local client (set by the launcher); C2S payloads come from it. */
    public static Supplier<class_3222> serverPlayer = () -> null;

    public static final Map<class_2960, Object> serverReceivers = new HashMap<>();
    public static final Map<class_2960, Object> clientReceivers = new HashMap<>();

    private record Pending(boolean toClient, class_2960 id, byte[] bytes, class_3222 player) {}

    private record ServerContext(class_3222 player, MinecraftServer server, PacketSender responseSender)
            implements ServerPlayNetworking.Context {}

    private record ClientContext(class_310 client, class_746 player, PacketSender responseSender)
            implements ClientPlayNetworking.Context {}

    private static final List<Pending> pending = new ArrayList<>();

    public static <T extends class_8710> boolean registerReceiver(Map<class_2960, Object> receivers,
            PayloadTypeRegistry registry, class_8710.class_9154<T> type, Object handler) {
        class_2960 id = type.id();
        if (registry.get(id) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + id + "\" for " + registry.direction());
        }
        if (receivers.containsKey(id)) return false;
        receivers.put(id, handler);
        return true;
    }

    /**
     * Payloads for any player but the local client's player are encoded and then dropped, unlike
     * Fabric API, which sends them over that player's own connection.
     */
    public static void sendS2C(class_3222 player, class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        byte[] bytes = encode(PayloadTypeRegistry.playS2C(), id, payload);
        // Only the local client's player has a client to deliver to.
        if (player != null && player == serverPlayer.get()) pending.add(new Pending(true, id, bytes, player));
    }

    public static void sendC2S(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        byte[] bytes = encode(PayloadTypeRegistry.playC2S(), id, payload);
        pending.add(new Pending(false, id, bytes, serverPlayer.get()));
    }

    /** Delivers everything sent so far; payloads sent by the receivers wait for the next flush. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void flush() {
        List<Pending> batch = new ArrayList<>(pending);
        pending.clear();
        for (Pending p : batch) {
            PayloadTypeRegistry registry = p.toClient() ? PayloadTypeRegistry.playS2C() : PayloadTypeRegistry.playC2S();
            class_8710 payload = (class_8710) ((class_9139) registry.get(p.id())).decode(new class_9129(p.bytes()));
            if (p.toClient()) {
                Object handler = clientReceivers.get(p.id());
                if (handler == null) continue; // no receiver: dropped quietly
                class_310 client = class_310.method_1551();
                ((ClientPlayNetworking.PlayPayloadHandler) handler).receive(payload,
                        new ClientContext(client, client.field_1724, PayloadQueue::sendC2S));
            } else {
                Object handler = serverReceivers.get(p.id());
                if (handler == null || p.player() == null) continue;
                class_3222 player = p.player();
                ((ServerPlayNetworking.PlayPayloadHandler) handler).receive(payload,
                        new ServerContext(player, player.method_5682(), out -> sendS2C(player, out)));
            }
        }
    }

    // Encodes with the codec registered for that direction, and prints the payload as sent.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static byte[] encode(PayloadTypeRegistry registry, class_2960 id, class_8710 payload) {
        class_9139 codec = registry.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered in PayloadTypeRegistry for "
                    + registry.direction());
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        // Fabric API prints nothing when it sends a payload; this log line comes only from the
        // stub.
        launcher.Log.line("payload " + registry.direction() + " " + id);
        return buf.toByteArray();
    }
}
