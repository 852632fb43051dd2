// Stand-in for the Bukkit/Spigot server API: only the members that this plug-in and the stand-in server call.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';
	private final char codigo;

	ChatColor(char codigo) {
		this.codigo = codigo;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + codigo;
	}

	/** Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r) into a colour code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] letras = textToTranslate.toCharArray();
		for(int i = 0; i < letras.length - 1; i++) {
			if(letras[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(letras[i + 1]) >= 0) {
				letras[i] = COLOR_CHAR;
				letras[i + 1] = Character.toLowerCase(letras[i + 1]);
			}
		}
		return new String(letras);
	}
}
