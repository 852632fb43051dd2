// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, CREEPER, SKELETON, ENDERMAN
}
