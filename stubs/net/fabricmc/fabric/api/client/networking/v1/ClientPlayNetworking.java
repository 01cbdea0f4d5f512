// Stand-in for Fabric's ClientPlayNetworking: one receiver a channel.
package net.fabricmc.fabric.api.client.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import java.util.HashMap;
import java.util.Map;

public final class ClientPlayNetworking {
	public static final Map<class_2960, PlayChannelHandler> receivers = new HashMap<>();

	public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
		return receivers.putIfAbsent(channel, handler) == null;
	}

	public interface PlayChannelHandler {
		/**
		 * Called at once on the sender's thread; Fabric calls global receivers on the network
		 * thread.
		 */
		void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
	}
}
