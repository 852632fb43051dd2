// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Player extends LivingEntity, OfflinePlayer {
	void sendMessage(String message);

	boolean isOp();
}
