// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions opciones = new DumperOptions();
		opciones.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(opciones).dump(raiz);
	}

	/** The file's values; empty when the file is missing or can't be read. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			try(Reader lector = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> valores = new Yaml().load(lector);
				if(valores != null) {
					config.raiz.putAll(valores);
				}
			} catch(IOException e) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}
}
