// The example: plays the host (Fabric Loader and Minecraft) and prints what the mod makes.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.InputStreamReader;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class GameHost {
	static int tick;

	public static void main(String[] args) throws Exception {
		Files.createDirectories(Path.of("config"));
		addContent();
		loadMod();
		class_52.class_53 table = new class_52.class_53();
		LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, new class_2960("chests/end_city_treasure"), table, null);
		table.pools.forEach(pool -> System.out.println("End city treasure pool: " + pool.rolls + ", " + pool.entries.stream().map(entry -> class_2378.field_11142.method_10221(entry.item())).toList()));
		class_2960 channel = new class_2960("ostoverhaul", "structure2.0");
		ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.receivers.get(channel);
		ClientPlayNetworking.receivers.put(channel, (client, handler, buf, sender) -> {
			say("structure packet \"" + new class_2540(buf.buf.duplicate()).method_19772() + "\"");
			receiver.receive(client, handler, buf, sender);
		});
		MinecraftServer server = new MinecraftServer();
		class_310 client = class_310.method_1551();
		class_3222 player = null;
		Map<class_1101, Float> volumes = new HashMap<>();
		// Server and client tick one after the other on this one thread, so a structure packet
		// sent during a server tick reaches the tracker before that tick's client tick. The game
		// runs its integrated server on a thread of its own.
		for (tick = 1; tick <= 480; tick++) {
			if (tick == 40 && say("the player joins, in plains, above the end city")) player = serverPlayer(server, 100);
			if (tick == 40) joinWorld();
			if (tick == 100 && say("the player walks into the end city")) player.y = 70;
			if (tick == 300 && say("the player walks out")) player.y = 100;
			server.method_3748(() -> true);
			client.method_1574();
			volumes.keySet().removeIf(sound -> !client.method_1483().playing.contains(sound) && say(sound.method_4775() + " stops"));
			for (class_1101 sound : client.method_1483().playing) {
				Float last = volumes.get(sound);
				if (last == null || tick % 10 == 0 && last != sound.method_4781()) {
					volumes.put(sound, sound.method_4781());
					say(sound.method_4775() + (last == null ? " starts" : last < sound.method_4781() ? " fades in" : " fades out") + ", volume " + sound.method_4781());
				}
			}
		}
	}

	static boolean say(String line) {
		System.out.println("tick " + tick + ": " + line);
		return true;
	}

	// Reads fabric.mod.json from the class path and runs its main, then its client, entry points.
	public static void loadMod() throws Exception {
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(GameHost.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
	}

	// A little of the game: plains, with music and its sound event, and a river, without music.
	public static void addContent() {
		class_3414 music = class_2378.method_10230(class_2378.field_11156, new class_2960("music.overworld.plains"), new class_3414(new class_2960("music.overworld.plains")));
		class_2378.method_10230(class_5458.field_25933, new class_2960("plains"), new class_1959(Optional.of(new class_5195(music)), 0.8F, class_1959.class_1963.RAIN));
		class_2378.method_10230(class_5458.field_25933, new class_2960("river"), new class_1959(Optional.empty(), 0.5F, class_1959.class_1963.RAIN));
	}

	// A player at (5, y, 5) in a world whose end city box runs from (0, 60, 0) to (15, 80, 15).
	public static class_3222 serverPlayer(MinecraftServer server, double y) {
		// Each call builds a new server world, so players added this way do not share a world,
		// unlike players on one server in the game.
		class_3218 world = new class_3218();
		class_3195 endCity = new class_3195();
		class_2378<class_3195> structures = new class_2378<>(class_2378.field_25915);
		class_2378.method_10230(structures, new class_2960("end_city"), endCity);
		world.registries.registries.put(class_2378.field_25915, structures);
		class_2791 chunk = world.method_22342(0, 0, class_2806.field_16422);
		chunk.references.put(endCity, LongSet.of(class_1923.method_8331(0, 0)));
		chunk.starts.put(endCity, new class_3449(new class_3341(0, 60, 0, 15, 80, 15), true));
		class_3222 player = new class_3222(world);
		player.x = player.z = 5;
		player.y = y;
		server.method_3760().method_14571().add(player);
		return player;
	}

	// Puts the client's player at (0, 0, 0) in plains.
	public static void joinWorld() {
		class_310 client = class_310.method_1551();
		client.field_1687 = new class_638();
		client.field_1687.registries.registries.put(class_2378.field_25114, class_5458.field_25933);
		client.field_1687.biome = new class_6880<>(new class_5321<>(class_2378.field_25114.method_29177(), new class_2960("plains")), Set.of());
		client.field_1761 = new class_636();
		client.field_1724 = new class_746();
	}
}
