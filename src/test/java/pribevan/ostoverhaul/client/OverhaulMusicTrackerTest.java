/*
 * Drives the client tracker through the game the tests run with. start resets state, runs the main
 * and client entry points listed in fabric.mod.json, and puts a client player at the origin in
 * plains; tick runs client ticks. The tests cover the structure packet, biome music added at
 * client start, choosing the highest-priority matching song and its fade-in, the random gap after
 * a song ends, and forced switch-in and switch-out fades.
 */
package pribevan.ostoverhaul.client;

import static org.junit.jupiter.api.Assertions.*;

import host.GameHost;

import pribevan.ostoverhaul.Host;
import pribevan.ostoverhaul.OstOverhaul;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

class OverhaulMusicTrackerTest {
	final class_310 client = class_310.method_1551();

	OverhaulMusicTracker start(String config) throws Exception {
		Host.reset(config);
		GameHost.loadMod();
		GameHost.joinWorld();
		return OstOverhaulClient.tracker;
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) client.method_1574();
	}

	@Test
	void theServersStructurePacketReachesTheTrackerAndWithNoSongTheGamesMusicGoesOn() throws Exception {
		OverhaulMusicTracker tracker = start(Host.config("{}"));
		MinecraftServer server = new MinecraftServer();
		GameHost.serverPlayer(server, 70);
		Host.tickServer(server, 20);
		// The packet arrived during the server ticks. With an empty Sounds map no song is set, so
		// the tracker never stops the game's music.
		tick(2);
		assertEquals("minecraft:end_city", tracker.currentStructure);
		assertTrue(client.method_1538().playing);
	}

	@Test
	void clientStartAddsBiomeMusicWritesTheConfigAndCopiesOverwriteValues() throws Exception {
		start("{Sounds: {'ostoverhaul:a': {condition0: {forceSwitchIn: true}}}, AddBiomeSounds: true, OverwriteValues: {fadeInTicks: 5}}");
		Map<String, Object> plains = (Map<String, Object>) OstOverhaul.config.sounds.get("minecraft:music.overworld.plains").get("condition0");
		// Biome music gets priority 1 and randUntilNextSong 12000. fadeInTicks is the Double 5.0
		// because Gson reads untyped JSON numbers as Double, while the other values are set by
		// code.
		assertEquals(Map.of("biome", "minecraft:plains", "priority", 1, "randUntilNextSong", 12000, "fadeInTicks", 5.0), plains);
		// A single condition with forceSwitchIn true is enough for forced songs to be checked.
		assertTrue(OstOverhaul.config.shouldCheckForForceIn());
		assertTrue(Files.readString(OstOverhaul.pathForTheConfig).contains("minecraft:music.overworld.plains"));
	}

	@Test
	void theHighestPrioritySongWhoseConditionsHoldOnTheRefreshedStatePlaysAndFadesIn() throws Exception {
		// high beats low because low's missing priority counts as 0 against high's 2. The desert
		// and forest songs have priority 9 but their biome conditions do not hold in plains. high
		// also tests a mixed-case biome id against the lowercase minecraft:plains.
		OverhaulMusicTracker tracker = start(Host.config("{'ostoverhaul:low': {condition0: {biome: 'minecraft:plains'}}, 'ostoverhaul:desert': {condition0: {biome: 'minecraft:desert', priority: 9}}, 'ostoverhaul:forest': {condition0: {biomeTags: ['is_forest'], priority: 9}},"
				+ " 'ostoverhaul:high': {condition0: {biome: 'Minecraft:Plains', dimension: 'minecraft:overworld', y: {compareWith: lessThan, number: 1}, timeOfDay: {compareWith: between, number: 5999, number2: 6001}, blocks: ['minecraft:stone'], entities: ['minecraft:cow'], priority: 2, fadeInTicks: 4}}}"));
		// (1, 1, 0) is diagonal to the player's block at the origin, so it lies inside the 3×3×3
		// cube that BlockRange 1 gives.
		client.field_1687.blocks.put(new class_2338(1, 1, 0), class_2378.method_10230(class_2378.field_11146, new class_2960("stone"), new class_2248()));
		class_1297 cow = new class_1297();
		cow.type = class_2378.method_10230(class_2378.field_11145, new class_2960("cow"), new class_1299());
		cow.x = 3;
		// The list holds the client player too, and update skips that entry.
		client.field_1687.entities.addAll(List.of(client.field_1724, cow));
		// 30000 modulo 24000 is 6000, which is within high's timeOfDay range of 5999 to 6001.
		client.field_1687.timeOfDay = 30000;
		tick(3);
		assertEquals(new class_2960("ostoverhaul:high"), tracker.song.method_4775());
		// 0.5 is two steps of high's four-tick fade-in.
		assertEquals(0.5F, tracker.song.method_4781());
		assertEquals(List.of(tracker.song), client.method_1483().playing);
		assertFalse(client.method_1538().playing);
		// The temperature 0.8 and rain come from the plains biome added by Host's static block.
		assertEquals(List.of(false, 0.8F, "rain", "survival", 6000L, true, false), List.of(tracker.isInMenu, tracker.temp, tracker.precipitation, tracker.gamemode, tracker.dimTime, tracker.canSeeSky, tracker.isInWater));
	}

	@Test
	void afterASongEndsTheNextWaitsARandomTimeBelowRandUntilNextSong() throws Exception {
		assertNotNull(songAfterTheFirstEnds(""));
		// An empty condition gives no gap, so the song restarts. With 1000000 the random gap is
		// below 3 ticks only a few times in a million, so no song follows.
		assertNull(songAfterTheFirstEnds("randUntilNextSong: 1000000"));
	}

	OverhaulMusicTracker.FadingMusic songAfterTheFirstEnds(String condition) throws Exception {
		OverhaulMusicTracker tracker = start(Host.config("{'ostoverhaul:a': {condition0: {" + condition + "}}}"));
		tick(1);
		// Taking the song out of the sound manager looks to the tracker the same as the song
		// ending.
		client.method_1483().method_4870(tracker.song);
		tick(3);
		return tracker.song;
	}

	@Test
	void aForcedSongOfHigherPriorityTakesOverAndAForceSwitchOutSongFadesOutOnceItsConditionFails() throws Exception {
		OverhaulMusicTracker tracker = start(Host.config("{'ostoverhaul:calm': {condition0: {fadeOutTicks: 10}},"
				+ " 'ostoverhaul:city': {condition0: {structure: 'minecraft:end_city', forceSwitchIn: true, forceSwitchOut: true, fadeOutTicks: 2, priority: 5, randUntilNextSong: 1000000}}}"));
		tick(1);
		OverhaulMusicTracker.FadingMusic calm = tracker.song;
		tracker.currentStructure = "minecraft:end_city";
		// The next update finds city forced at priority 5 over calm's 0. calm begins its ten-tick
		// fade while city starts.
		tick(2);
		OverhaulMusicTracker.FadingMusic city = tracker.song;
		assertEquals(List.of(calm, city), client.method_1483().playing);
		// 0.9 is one step of calm's ten-tick fade.
		assertEquals(List.of(0.9F, new class_2960("ostoverhaul:city")), List.of(calm.method_4781(), city.method_4775()));
		tracker.currentStructure = "";
		tick(2);
		// Clearing the structure ends city's match, so its forceSwitchOut starts a two-tick fade;
		// 0.5 is one step of it.
		assertEquals(0.5F, city.method_4781());
		tick(9);
		// Both fades finish within these ticks. city's randUntilNextSong of 1000000 then leaves a
		// gap long enough that calm does not restart.
		assertEquals(List.of(), client.method_1483().playing);
	}
}
