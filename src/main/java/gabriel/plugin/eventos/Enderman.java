/*
 * Tracks enderman kills per player and applies a configured money reward or charge. On each entity
 * death, only endermen killed by a player pass the filters. The killer's name and an incremented
 * count under Players.<uuid>.endermankills are written to the plugin config and saved.
 * Rewards.enderman then selects deposit, remove or no action, Rewards.endermanMoney gives the
 * amount and Config.lang selects Spanish or English messages. If plugin.setupEconomy() returns
 * false, the count is updated with no money involved.
 */
package gabriel.plugin.eventos;

import gabriel.plugin.Principal;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * Listener that does nothing until registered with the server's plugin manager; its only field is
 * the plugin used for config and economy access.
 */
public class Enderman implements Listener {
	
	private Principal plugin;
	
	public Enderman(Principal plugin) {
		this.plugin = plugin;
	}
	
	
	/**
	 * Receives every entity death; setupEconomy() is called before it is known whether this death
	 * matters.
	 */
	@EventHandler
	public void MatarEnderman(EntityDeathEvent event) {
		
		// No player killer gives null here, and then neither branch changes anything.
		Player killer = event.getEntity().getKiller();
		EntityType entidad = event.getEntityType();
		FileConfiguration config = plugin.getConfig();
		String pathL = "Config.lang";
		
		if(plugin.setupEconomy()) {
			if(killer != null) {
				// A non-null result of getKiller() is already a Player, so this check always
				// passes.
				if(killer.getType().equals(EntityType.PLAYER)) {
					if(entidad.equals(EntityType.ENDERMAN)) {
						
						// Refreshing the name keeps the stored name in line with the UUID key; it
						// reaches disk only through the saveConfig() call that follows.
						config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
						if(config.contains("Players." + killer.getUniqueId() + ".endermankills")) {
							// Stored counts are parsed from their string form, so a hand-edited
							// non-number throws here. Example: 9 stored becomes 10.
							int cantidadenderman = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".endermankills"));
							
							config.set("Players." + killer.getUniqueId() + ".endermankills", cantidadenderman+1);
							// The count is saved first, so a later failed withdrawal still leaves
							// the kill counted.
							plugin.saveConfig();
							
							String path = "Rewards.enderman";
							
							// Equals is called on the Config.lang value directly, so the key has
							// to exist; languages other than es and en count the kill and stop
							// there.
							if(config.getString(pathL).equals("es")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									// Rewards.endermanMoney is parsed as an int, so decimals or
									// text there throw NumberFormatException.
									int recompensa = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									// The result of the deposit is ignored and the message always
									// follows.
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									// When the economy reports the withdrawal as unsuccessful, the
									// handler returns before any message.
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un enderman"));
								} else if(config.getString(path).equals("false")) {
									//Eventos normales
								}
							} else if(config.getString(pathL).equals("en")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " You get a reward of: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a enderman"));
								} else if(config.getString(path).equals("false")) {
									//No events
								}
							}
							
							
							
						} else {
							// The first enderman kill for a UUID writes 1; from here the reward
							// handling is the same as in the existing-count branch.
							config.set("Players." + killer.getUniqueId() + ".endermankills", 1);
							plugin.saveConfig();
							
							String path = "Rewards.enderman";
							
							if(config.getString(pathL).equals("es")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fEl Banco te quitó: &4" + quitar + "$ &fPor matar un enderman"));
								} else if(config.getString(path).equals("false")) {
									//Eventos normales
								}
							} else if(config.getString(pathL).equals("en")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " You get a reward of: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.endermanMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a enderman"));
								} else if(config.getString(path).equals("false")) {
									//No events
								}
							}
							
						}
						
						
					}
				}
			}
		} else {
			// With no economy available, only the name and the count are written; no reward
			// setting is read.
			if(killer != null) {
				if(killer.getType().equals(EntityType.PLAYER)) {
					if(entidad.equals(EntityType.ENDERMAN)) {
						
						config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
						if(config.contains("Players." + killer.getUniqueId() + ".endermankills")) {
							int cantidadenderman = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".endermankills"));
							
							config.set("Players." + killer.getUniqueId() + ".endermankills", cantidadenderman+1);
							plugin.saveConfig();
						} else {
							config.set("Players." + killer.getUniqueId() + ".endermankills", 1);
							plugin.saveConfig();
						}
						
					}
				}
			}
		}
		
	}

}
