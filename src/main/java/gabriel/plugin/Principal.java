package gabriel.plugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import gabriel.plugin.eventos.Creeper;
import gabriel.plugin.eventos.Enderman;
import gabriel.plugin.eventos.Entrar;
import gabriel.plugin.eventos.Esqueleto;
import gabriel.plugin.eventos.Player;
import gabriel.plugin.eventos.Zombie;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the plug-in: registers the kill counters and the join notice, and finds the
 * economy and the newest version for them.
 */
public class Principal extends JavaPlugin {
	
	// Prefijo de los mensajes, ya traducido.
	public String nombre = ChatColor.translateAlternateColorCodes('&', "&8[&cContador&8]");
	
	private Economy economia;
	private String ultimaVersion;
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new Player(this), this);
		pm.registerEvents(new Zombie(this), this);
		pm.registerEvents(new Creeper(this), this);
		pm.registerEvents(new Esqueleto(this), this);
		pm.registerEvents(new Enderman(this), this);
		pm.registerEvents(new Entrar(this), this);
		ultimaVersion = leerUltimaVersion();
	}
	
	/**
	 * True when Vault is loaded and holds an economy, which is kept for getEconomy().
	 */
	public boolean setupEconomy() {
		if(getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if(rsp == null) {
			return false;
		}
		economia = rsp.getProvider();
		return economia != null;
	}
	
	public Economy getEconomy() {
		return economia;
	}
	
	public String getVersion() {
		return getDescription().getVersion();
	}
	
	public String getLatestVersion() {
		return ultimaVersion;
	}
	
	/**
	 * The first line at Config.update-url; the running version when it can't be read.
	 */
	private String leerUltimaVersion() {
		String url = getConfig().getString("Config.update-url");
		if(url == null) {
			url = "https://api.spigotmc.org/legacy/update.php?resource=87323";
		}
		try(BufferedReader lector = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
			String linea = lector.readLine();
			if(linea != null && !linea.isBlank()) {
				return linea.trim();
			}
		} catch(IOException e) {
			System.err.println("[Contador] Could not check for updates: " + e);
		}
		return getVersion();
	}

}
