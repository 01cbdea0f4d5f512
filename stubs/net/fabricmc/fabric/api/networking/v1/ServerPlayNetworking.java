// Stand-in for Fabric's ServerPlayNetworking: sends to the client receiver of the channel.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
	/**
	 * Hands the buffer to the client receiver at once on this thread, unlike Fabric, which sends a
	 * packet over the connection.
	 */
	public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
		ClientPlayNetworking.PlayChannelHandler receiver = ClientPlayNetworking.receivers.get(channel);
		if (receiver != null) receiver.receive(class_310.method_1551(), null, buf, null);
	}
}
