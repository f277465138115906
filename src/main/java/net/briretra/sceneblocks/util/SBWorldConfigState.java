/*
 * Holds one world-wide flag, strengthCanDamageMobs, in a saved-data object that get fetches from
 * the server's method_30002 world under STATE_ID and creates or loads through TYPE. method_75 and
 * fromNbt write and read the flag under the same key.
 */
package net.briretra.sceneblocks.util;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Server-global configuration stored in a PersistentState.
 */
public class SBWorldConfigState extends class_18 {
	public static final String STATE_ID = "sceneblocks_world_config";
	public static final class_18.class_8645<SBWorldConfigState> TYPE =
			new class_18.class_8645<>(SBWorldConfigState::new, SBWorldConfigState::fromNbt, class_4284.field_19212);

	/**
	 * Starts false for a fresh state, before anything is loaded.
	 */
	private boolean strengthCanDamageMobs = false; // default false

	public static SBWorldConfigState get(MinecraftServer server) {
		class_3218 overworld = server.method_30002();
		return overworld.method_17983().method_17924(TYPE, STATE_ID);
	}

	public boolean isStrengthCanDamageMobs() { return strengthCanDamageMobs; }
	/**
	 * Calls method_80 only when the value actually changes, so setting the same value again leaves
	 * the state untouched.
	 */
	public void setStrengthCanDamageMobs(boolean value) {
		if (this.strengthCanDamageMobs != value) {
			this.strengthCanDamageMobs = value;
			method_80();
		}
	}

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
		nbt.method_10556("strengthCanDamageMobs", strengthCanDamageMobs);
		return nbt;
	}

	public static SBWorldConfigState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
		SBWorldConfigState state = new SBWorldConfigState();
		state.strengthCanDamageMobs = nbt.method_10577("strengthCanDamageMobs");
		return state;
	}
}
