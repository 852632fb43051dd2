// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.plugin;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	/** The provider registered for the service, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
