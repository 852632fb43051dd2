// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
	/** The player credited with this entity's death, or null. */
	Player getKiller();
}
