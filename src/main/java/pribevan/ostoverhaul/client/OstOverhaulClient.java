/*
 * Sets up the client side of the mod. It first calls registerBiomes and updateCheckIn on the
 * shared config, then builds the single tracker from that config and the game client. It stores
 * each string from the server's structure channel in the tracker's currentStructure, and ticks the
 * tracker at the end of every client tick.
 */
package pribevan.ostoverhaul.client;

import pribevan.ostoverhaul.OstOverhaul;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

public class OstOverhaulClient implements ClientModInitializer {
	public static OverhaulMusicTracker tracker;

	@Override
	public void onInitializeClient() {
		OstOverhaul.config.registerBiomes();
		OstOverhaul.config.updateCheckIn();
		tracker = new OverhaulMusicTracker(OstOverhaul.config, class_310.method_1551());
		// The receiver lambda reads the static tracker field when a packet arrives. The next
		// packet overwrites the stored string, and the string may be empty.
		ClientPlayNetworking.registerGlobalReceiver(OstOverhaul.STRUCT_PACKET_ID, (client, handler, buf, responseSender) -> tracker.currentStructure = buf.method_19772());
		ClientTickEvents.END_CLIENT_TICK.register(client -> tracker.tick());
	}
}
