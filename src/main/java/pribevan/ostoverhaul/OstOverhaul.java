/*
 * Registers the mod's sounds and music-disc items from a JSON config file, adds one of those discs
 * to end-city treasure loot, and once a second sends each player a packet naming the structure
 * they stand in. onInitialize must call readConfig before the loot hook is set up, because the
 * hook is only registered when the disc item already exists. A per-player map remembers the last
 * structure sent, so a name is re-sent only when it changes, while the empty "no structure" packet
 * goes out every second. The config lives in static fields that readConfig replaces.
 */
package pribevan.ostoverhaul;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import pribevan.ostoverhaul.items.MusicDiscConstructorBecauseItsNotPublic;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_1923;
import net.minecraft.class_2378;
import net.minecraft.class_2540;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3414;
import net.minecraft.class_3449;
import net.minecraft.class_40;
import net.minecraft.class_4076;
import net.minecraft.class_55;
import net.minecraft.class_77;

public class OstOverhaul implements ModInitializer {
	/**
	 * Loaded config; stays null if reading or parsing throws in readConfig.
	 */
	public static OstOverhaulConfig config;
	/**
	 * UPPER_CAMEL_CASE makes JSON keys such as "Sounds" map onto fields such as sounds; readConfig
	 * rebuilds this same setup.
	 */
	public static Gson gson = new GsonBuilder().setPrettyPrinting().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
	public static final Path pathForTheConfig = Paths.get("config/ost-overhaul.json");
	/**
	 * Parsed from the built-in JSON on every readConfig call, and written to disk when no config
	 * file exists.
	 */
	public static OstOverhaulConfig defaultConfig;
	/**
	 * Channel for the one-string structure packets built in the tick loop.
	 */
	public static final class_2960 STRUCT_PACKET_ID = new class_2960("ostoverhaul", "structure2.0");
	/**
	 * Last structure id sent to each player, so an unchanged structure is not re-sent; entries are
	 * dropped when a player leaves every structure or is pruned every 60 ticks.
	 */
	public final HashMap<class_3222, class_2960> serverPlayerEntityIdentifierHashMap = new HashMap<>();

	@Override
	public void onInitialize() {
		readConfig();

		// The disc is added to end city chests only if an item with this id is already registered
		// when this runs, so the disc must be registered by readConfig first.
		Optional<class_1792> weirdRealm = class_2378.field_11142.method_17966(new class_2960("ostoverhaul:weird_realm_disc"));
		// The hook runs for every loot table but adds a pool only to end city treasure chests; the
		// pool's roll count is built from 1 and 0.3F and holds the single disc entry.
		weirdRealm.ifPresent(item -> LootTableEvents.MODIFY.register((resourceManager, lootManager, id, supplier, setter) -> {
			if (id.equals(new class_2960("minecraft", "chests/end_city_treasure"))) {
				class_55.class_56 fabricLootPool = class_55.method_347()
						.method_352(class_40.method_273(1, 0.3F))
						.with(class_77.method_411(item).method_419());
				supplier.method_336(fabricLootPool);
			}
		}));

		// Every second, tell each player which structure they are standing in (empty string if none).
		int[] ticks = {0};
		// The counter lives in a one-element array so the lambda can change it; it counts 20, 40,
		// 60 and then resets to 0, so both the 20- and 60-tick checks keep firing on schedule.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			ticks[0] += 1;
			if (ticks[0] % 20 == 0) {
				List<class_3222> playerList = server.method_3760().method_14571();
				for (class_3222 playerEntity : playerList) {
					class_3218 serverWorld = playerEntity.method_14220();
					// Looks at the chunk holding the player's section, and at each start position
					// that chunk references for every structure.
					class_4076 chunkSectionPos = class_4076.method_42614(playerEntity);
					class_2791 chunk = serverWorld.method_22342(chunkSectionPos.method_18674(), chunkSectionPos.method_18687(), class_2806.field_16422);
					Map<class_3195, LongSet> map = chunk.method_12179();
					AtomicBoolean done = new AtomicBoolean(false);
					map.forEach((feature, longSet) -> {
						LongIterator iterator = longSet.iterator();
						while(iterator.hasNext()) {
							long l = iterator.nextLong();
							// Each long packs a chunk position; it is turned into a section
							// position at the world's bottom section before the start is looked
							// up.
							class_4076 chunkSectionPos1 = class_4076.method_18681(new class_1923(l), serverWorld.method_32891());
							class_3449 structureStart = serverWorld.method_27056().method_26975(chunkSectionPos1, feature, serverWorld.method_22342(chunkSectionPos1.method_18674(), chunkSectionPos1.method_18687(), class_2806.field_16423));
							// A match needs a non-null start that passes method_16657 and a box
							// that contains the player's block position; the first match ends the
							// search for that structure's set.
							if (structureStart != null && structureStart.method_16657() && structureStart.method_14969().method_14657(new class_3341(playerEntity.method_24515()))) {
								class_2960 identifier = serverWorld.method_30349().method_30530(class_2378.field_25915).method_10221(feature);
								if (identifier == null) {
									continue;
								}
								// Sends only on change, e.g. walking from one part of the same
								// structure to another sends nothing.
								if (!identifier.equals(serverPlayerEntityIdentifierHashMap.get(playerEntity))) {
									serverPlayerEntityIdentifierHashMap.put(playerEntity, identifier);
									class_2540 byteBuf1 = new class_2540(Unpooled.buffer());
									byteBuf1.method_10814(identifier.toString());
									ServerPlayNetworking.send(playerEntity, STRUCT_PACKET_ID, byteBuf1);
								}
								// Marks a hit so the empty-string packet below is skipped; break
								// leaves only this set's loop, and later structures in the map are
								// still checked.
								done.set(true);
								break;
							}
						}
					});
					// With no match, the stored id is cleared and an empty string is sent every
					// second.
					if (!done.get()) {
						serverPlayerEntityIdentifierHashMap.remove(playerEntity);
						class_2540 byteBuf = new class_2540(Unpooled.buffer());
						byteBuf.method_10814("");
						ServerPlayNetworking.send(playerEntity, STRUCT_PACKET_ID, byteBuf);
					}
				}
			}
			// Prunes map keys for players that are null or for whom method_29504 or method_31481
			// returns true, so the map does not keep them.
			if (ticks[0] % 60 == 0) {
				serverPlayerEntityIdentifierHashMap.keySet().removeIf(serverPlayerEntity -> serverPlayerEntity == null || serverPlayerEntity.method_29504() || serverPlayerEntity.method_31481());
				ticks[0] = 0;
			}
		});
	}

	/**
	 * Resets config and gson first, so a failed read leaves config null rather than the previous
	 * value.
	 */
	public static void readConfig() {
		config = null;
		gson = new GsonBuilder().setPrettyPrinting().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
		defaultConfig = OstOverhaulConfig.getDefaultConfig(gson);
		try {
			if (pathForTheConfig.toFile().exists()) {
				// An existing file is parsed as-is, with no merge against defaultConfig, so keys
				// missing from the file stay null or unset.
				config = gson.fromJson(new String(Files.readAllBytes(pathForTheConfig)), OstOverhaulConfig.class);
			} else {
				// On first run the defaults are written as the new file and used directly.
				Files.write(pathForTheConfig, Collections.singleton(gson.toJson(defaultConfig)));
				config = defaultConfig;
			}
			// Registration runs only when reading succeeded; any exception skips it and is just
			// printed.
			registerSoundsAndDiscs(config);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers a sound for every key of the sounds map and a sound plus disc item for every name
	 * in discs, skipping any id that is already registered so a repeated call adds nothing twice.
	 */
	public static void registerSoundsAndDiscs(OstOverhaulConfig overhaulConfig) {
		if (overhaulConfig.sounds != null) {
			for (String s : overhaulConfig.sounds.keySet()) {
				class_2960 identifierForRegister = new class_2960(s);
				if (class_2378.field_11156.method_10223(identifierForRegister) == null) class_2378.method_10230(class_2378.field_11156, identifierForRegister, new class_3414(identifierForRegister));
			}
		}
		if (overhaulConfig.discs != null) {
			// The number passed to each disc starts at 15 for the first name and grows by one per
			// listed name, counted even when the item already exists.
			int i = 14;
			for (String s : overhaulConfig.discs) {
				i += 1;
				// Disc ids are "ostoverhaul:<name>_disc", and the same id is used for both the
				// sound and the item.
				class_2960 identifierForRegister = new class_2960("ostoverhaul", s + "_disc");
				class_3414 event = new class_3414(identifierForRegister);
				if (class_2378.field_11156.method_10223(identifierForRegister) == null) class_2378.method_10230(class_2378.field_11156, identifierForRegister, event);
				Optional<class_1792> discItem = class_2378.field_11142.method_17966(identifierForRegister);
				if (!(discItem.isPresent())) {
					// Only the "shock" disc's settings also get method_24359; all others are
					// otherwise built the same way.
					if (s.equals("shock")) {
						class_2378.method_10230(class_2378.field_11142, identifierForRegister, new MusicDiscConstructorBecauseItsNotPublic(i, event, (new class_1792.class_1793()).method_7889(1).method_7892(class_1761.field_7932).method_7894(class_1814.field_8903).method_24359()));
					}
					else {
						class_2378.method_10230(class_2378.field_11142, identifierForRegister, new MusicDiscConstructorBecauseItsNotPublic(i, event, (new class_1792.class_1793()).method_7889(1).method_7892(class_1761.field_7932).method_7894(class_1814.field_8903)));
					}
				}
			}
		}
	}
}
