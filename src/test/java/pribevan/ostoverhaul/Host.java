/*
 * Shared setup for the mod's tests. Its static block adds the plains and river biomes and the
 * plains music once per class load. reset clears the event listeners, the client receivers, the
 * item and sound registries, and the client's world, player and sounds, then writes or deletes the
 * config file. config wraps a Sounds map in a small config, and tickServer runs server ticks with
 * a keep-ticking check that always answers true.
 */
package pribevan.ostoverhaul;

import host.GameHost;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_2378;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

/** Clears what an earlier test left and writes the config. */
public class Host {
	static {
		GameHost.addContent();
	}

	public static void reset(String config) throws IOException {
		ServerTickEvents.END_SERVER_TICK.listeners.clear();
		LootTableEvents.MODIFY.listeners.clear();
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		ClientPlayNetworking.receivers.clear();
		// Only items and sounds are cleared, so the biomes from the static block stay registered.
		class_2378.field_11142.entries.clear();
		class_2378.field_11156.entries.clear();
		class_310 client = class_310.method_1551();
		client.field_1687 = null;
		client.field_1724 = null;
		client.method_1483().playing.clear();
		// The game's music is marked playing again so that a test can see the tracker stop it.
		client.method_1538().playing = true;
		Files.createDirectories(OstOverhaul.pathForTheConfig.getParent());
		Files.deleteIfExists(OstOverhaul.pathForTheConfig);
		// With null no file is left, so the mod has to write its defaults.
		if (config != null) Files.writeString(OstOverhaul.pathForTheConfig, config);
	}

	public static String config(String sounds) {
		// UpdateTicks 1 makes the tracker update on every tick, BlockRange 1 scans a 3×3×3 cube,
		// and AddBiomeSounds false keeps biome music out of the choices.
		return "{Sounds: " + sounds + ", UpdateTicks: 1, BlockRange: 1, EntityRange: 8, AddBiomeSounds: false}";
	}

	public static void tickServer(MinecraftServer server, int ticks) {
		for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
	}
}
