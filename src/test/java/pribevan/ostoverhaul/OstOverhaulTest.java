/*
 * Tests the mod's main entry point: reading the config and writing defaults when it is missing,
 * registering sounds without duplicates, disc items with their comparator outputs and settings,
 * the end city loot pool, and the server's per-player structure packets. start resets the game
 * state and config, then runs onInitialize. loot runs every MODIFY listener on a new, empty table
 * builder for one table id and returns the pools they added.
 */
package pribevan.ostoverhaul;

import static org.junit.jupiter.api.Assertions.*;

import host.GameHost;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

class OstOverhaulTest {
	static void start(String config) throws Exception {
		Host.reset(config);
		new OstOverhaul().onInitialize();
	}

	static <T> T get(class_2378<T> registry, String id) {
		return registry.method_10223(new class_2960(id));
	}

	@Test
	void aMissingConfigIsWrittenFromTheDefaultsAndAnExistingOneIsRead() throws Exception {
		start(null);
		assertEquals(10, OstOverhaul.config.updateTicks);
		// The default written to disk must parse back to the same value the mod loaded.
		assertEquals(10, OstOverhaul.gson.fromJson(Files.readString(OstOverhaul.pathForTheConfig), OstOverhaulConfig.class).updateTicks);
		start("{UpdateTicks: 3}");
		assertEquals(3, OstOverhaul.config.updateTicks);
	}

	@Test
	void soundsAreRegisteredOnce() throws Exception {
		start("{Sounds: {'ostoverhaul:battle': {}}}");
		class_3414 battle = get(class_2378.field_11156, "ostoverhaul:battle");
		// Registering a second time must leave the very same sound instance in the registry.
		OstOverhaul.registerSoundsAndDiscs(OstOverhaul.config);
		assertSame(battle, get(class_2378.field_11156, "ostoverhaul:battle"));
	}

	@Test
	void discsGetComparatorOutputsInListOrderAndOnlyShockIsFireproof() throws Exception {
		start("{Discs: ['calm', 'shock']}");
		class_1813 calm = (class_1813) get(class_2378.field_11142, "ostoverhaul:calm_disc");
		class_1813 shock = (class_1813) get(class_2378.field_11142, "ostoverhaul:shock_disc");
		// The outputs start at 15 and rise by one per disc in list order, and fireproofing is
		// decided by disc name.
		assertEquals(List.of(15, 16, false, true), List.of(calm.comparatorOutput, shock.comparatorOutput, calm.settings.fireproof, shock.settings.fireproof));
		assertEquals(List.of(1, class_1814.field_8903, class_1761.field_7932), List.of(calm.settings.maxCount, calm.settings.rarity, calm.settings.group));
		assertSame(calm.sound, get(class_2378.field_11156, "ostoverhaul:calm_disc"));
	}

	@Test
	void endCityTreasureAloneGetsAPoolWithTheWeirdRealmDisc() throws Exception {
		start("{Discs: ['weird_realm']}");
		List<class_55.class_56> pools = loot("chests/end_city_treasure");
		// A single pool whose rolls equal class_40.method_273(1, 0.3F) and whose only entry is the
		// weird realm disc.
		assertEquals(List.of(class_40.method_273(1, 0.3F)), pools.stream().map(pool -> pool.rolls).toList());
		assertEquals(List.of(class_77.method_411(get(class_2378.field_11142, "ostoverhaul:weird_realm_disc"))), pools.get(0).entries);
		// Tables other than the end city treasure get no pool.
		assertEquals(List.of(), loot("chests/simple_dungeon"));
		start("{Discs: ['calm']}");
		// Without weird_realm in Discs, the end city gets no pool either.
		assertEquals(List.of(), loot("chests/end_city_treasure"));
	}

	static List<class_55.class_56> loot(String id) {
		class_52.class_53 table = new class_52.class_53();
		LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, new class_2960(id), table, null);
		return table.pools;
	}

	@Test
	void theStructureIdIsSentOnChangeAnEmptyStringEachSecondOutsideAndTheDeadAndLeftAreDropped() throws Exception {
		List<String> sent = new ArrayList<>();
		OstOverhaul mod = new OstOverhaul();
		// reset runs before the collecting receiver is registered, because reset clears all
		// receivers.
		Host.reset(null);
		ClientPlayNetworking.registerGlobalReceiver(OstOverhaul.STRUCT_PACKET_ID, (client, handler, buf, responseSender) -> sent.add(buf.method_19772()));
		mod.onInitialize();
		MinecraftServer server = new MinecraftServer();
		// Each player stands at x and z 5 in a world whose end city box spans y 60 to 80, so y 70
		// is inside the box and y 100 is outside it.
		class_3222 player = GameHost.serverPlayer(server, 70);
		class_3222 dead = GameHost.serverPlayer(server, 70);
		class_3222 left = GameHost.serverPlayer(server, 70);
		dead.health = 0;
		Host.tickServer(server, 40);
		player.y = 100;
		// left is both flagged removed and taken off the player list, while dead stays on the list
		// with zero health until a later step.
		left.removed = server.method_3760().method_14571().remove(left);
		Host.tickServer(server, 20);
		// Once the player has left the box and the other two are dropped, the per-player map must
		// be empty.
		assertTrue(mod.serverPlayerEntityIdentifierHashMap.isEmpty());
		server.method_3760().method_14571().remove(dead);
		Host.tickServer(server, 20);
		// This is the exact sequence of strings the client receiver saw over all 80 server ticks.
		assertEquals(List.of("minecraft:end_city", "minecraft:end_city", "minecraft:end_city", "", ""), sent);
	}
}
