// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The name, version and main class of a plug-in, as plugin.yml gives them. */
public final class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;

	public PluginDescriptionFile(InputStream stream) {
		this(new Yaml().<Map<String, Object>>load(stream));
	}

	private PluginDescriptionFile(Map<String, Object> valores) {
		this(String.valueOf(valores.get("name")), String.valueOf(valores.get("version")), String.valueOf(valores.get("main")));
	}

	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		this.name = pluginName;
		this.version = pluginVersion;
		this.main = mainClass;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}
}
