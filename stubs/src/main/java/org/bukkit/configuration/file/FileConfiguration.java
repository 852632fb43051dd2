// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values in nested sections. A path is split on '.'; an empty segment stays in the same
 * section, so "Rewards..zombieMoney" is "Rewards.zombieMoney".
 */
public abstract class FileConfiguration {
	final Map<String, Object> raiz = new LinkedHashMap<>();

	/** The value's text (numbers and booleans included), or null when the path holds none. */
	public String getString(String path) {
		Object valor = buscar(path);
		return valor == null || valor instanceof Map ? null : valor.toString();
	}

	public boolean contains(String path) {
		return buscar(path) != null;
	}

	/** Stores the value, creating the sections on the way. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] partes = partes(path);
		Map<String, Object> seccion = raiz;
		for(int i = 0; i < partes.length - 1; i++) {
			if(!(seccion.get(partes[i]) instanceof Map)) {
				seccion.put(partes[i], new LinkedHashMap<String, Object>());
			}
			seccion = (Map<String, Object>) seccion.get(partes[i]);
		}
		seccion.put(partes[partes.length - 1], value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}

	public abstract String saveToString();

	private Object buscar(String path) {
		Object valor = raiz;
		for(String parte : partes(path)) {
			if(!(valor instanceof Map)) {
				return null;
			}
			valor = ((Map<?, ?>) valor).get(parte);
		}
		return valor;
	}

	private static String[] partes(String path) {
		return Arrays.stream(path.split("\\.")).filter(parte -> !parte.isEmpty()).toArray(String[]::new);
	}
}
