/*
 * Tells each server operator who joins that a different plugin version is available, when
 * plugin.getVersion() and plugin.getLatestVersion() differ, in English or Spanish per Config.lang.
 */
package gabriel.plugin.eventos;

import gabriel.plugin.Principal;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Entrar implements Listener {
	
	private Principal plugin;
	
	public Entrar(Principal plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void alEntrar(PlayerJoinEvent event) {
		FileConfiguration config = plugin.getConfig();
		String path = "Config.lang";
		Player p = event.getPlayer();
		// Non-op players never get the notice.
		if(p.isOp()) {
			// Versions are compared by plain string equality, so any difference, not only a newer
			// release, triggers the notice.
			if(!plugin.getVersion().equals(plugin.getLatestVersion())) {
				// Config.lang must be set; values other than en or es send nothing.
				if(config.getString(path).equals("en")) {
					p.sendMessage(plugin.nombre + ChatColor.RED + " There is a new version available. " + ChatColor.YELLOW + "(" + ChatColor.GREEN + plugin.getLatestVersion() + ChatColor.YELLOW + ")");
					p.sendMessage(plugin.nombre + ChatColor.RED + " You can download it at: " + ChatColor.WHITE + "https://www.spigotmc.org/resources/murders-counter.87323/");
				} else if(config.getString(path).equals("es")) {
					p.sendMessage(plugin.nombre + ChatColor.RED + " Hay una nueva version disponible. " + ChatColor.YELLOW + "(" + ChatColor.GREEN + plugin.getLatestVersion() + ChatColor.YELLOW + ")");
					p.sendMessage(plugin.nombre + ChatColor.RED + " Puedes descargarla aqui: " + ChatColor.WHITE + "https://www.spigotmc.org/resources/murders-counter.87323/");
				}
			}
		}
	}

}
