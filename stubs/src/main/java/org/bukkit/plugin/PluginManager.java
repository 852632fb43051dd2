// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers the listener's methods marked @EventHandler that take one event. */
	void registerEvents(Listener listener, Plugin plugin);

	/** The loaded plug-in of that name, or null. */
	Plugin getPlugin(String name);

	/** Calls each registered method whose parameter accepts the event, in registration order. */
	void callEvent(Event event);
}
