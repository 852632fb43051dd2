// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Objects;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable(). */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	/** config.yml in the data folder, read once. */
	public FileConfiguration getConfig() {
		if(config == null) {
			config = YamlConfiguration.loadConfiguration(archivoConfig());
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(archivoConfig());
		} catch(IOException e) {
			System.err.println("Could not save config to " + archivoConfig() + ": " + e);
		}
	}

	/** Copies the jar's config.yml into the data folder when none is there. */
	public void saveDefaultConfig() {
		if(archivoConfig().exists()) {
			return;
		}
		try(InputStream entrada = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(Objects.requireNonNull(entrada, "config.yml is not in the plug-in"), archivoConfig().toPath());
		} catch(IOException e) {
			System.err.println("Could not save config to " + archivoConfig() + ": " + e);
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	private File archivoConfig() {
		return new File(dataFolder, "config.yml");
	}
}
