/*
 * Counts skeleton kills per player and, when the economy is available, adds or removes a
 * configured amount of money. Every entity death reaches the handler, which keeps only skeletons
 * killed by a player. It stores the killer's name and an incremented
 * Players.<uuid>.skeletons-kills value and saves the config. It then reads Rewards.skeleton for
 * deposit, remove or false, and Rewards.skeletonMoney for the amount, with text chosen by
 * Config.lang. If plugin.setupEconomy() returns false, only the count changes.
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
 * Must be registered as a Bukkit listener to see death events; shares the plugin's config with the
 * other kill counters.
 */
public class Esqueleto implements Listener {
	
	private Principal plugin;
	
	public Esqueleto(Principal plugin) {
		this.plugin = plugin;
	}
	
	
	/**
	 * Triggered for all entity deaths; setupEconomy() is called on each one before the skeleton
	 * check.
	 */
	@EventHandler
	public void MatarSkeletons(EntityDeathEvent event) {
		
		// Null for deaths with no player killer, which leave the config untouched.
		Player killer = event.getEntity().getKiller();
		EntityType entidad = event.getEntityType();
		FileConfiguration config = plugin.getConfig();
		String pathL = "Config.lang";
		
		if(plugin.setupEconomy()) {
			if(killer != null) {
				// Cannot fail once killer is non-null, because getKiller() returns a Player.
				if(killer.getType().equals(EntityType.PLAYER)) {
					if(entidad.equals(EntityType.SKELETON)) {
						
						// The name is written before the count so that one saveConfig() below
						// persists both for this UUID.
						config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
						if(config.contains("Players." + killer.getUniqueId() + ".skeletons-kills")) {
							// The stored count goes through getString and Integer.valueOf, so only
							// a whole number parses. Example: a stored 2 becomes 3 on the next
							// kill.
							int cantidadskeletons = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".skeletons-kills"));
							
							config.set("Players." + killer.getUniqueId() + ".skeletons-kills", cantidadskeletons+1);
							// Persisted before the reward step, so an early return after a failed
							// withdrawal keeps the kill counted.
							plugin.saveConfig();
							
							String path = "Rewards.skeleton";
							
							// The Config.lang value is used with equals directly, so it must
							// exist; for a language other than es or en, the kill is counted with
							// no money change and no message.
							if(config.getString(pathL).equals("es")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									// Rewards.skeletonMoney must be a whole number; the same
									// amount is used when depositing and when removing.
									int recompensa = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									// The deposit outcome is not inspected; the message is sent
									// regardless.
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									// An unsuccessful withdrawal stops the handler silently.
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un Esqueleto"));
								} else if(config.getString(path).equals("false")) {
									//Eventos normales
								}
							} else if(config.getString(pathL).equals("en")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " You get a reward of: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a skeleton"));
								} else if(config.getString(path).equals("false")) {
									//No events
								}
							}
							
							
							
						} else {
							// The first skeleton kill for this UUID stores 1; the reward handling
							// after it is the same as in the branch above.
							config.set("Players." + killer.getUniqueId() + ".skeletons-kills", 1);
							plugin.saveConfig();
							
							String path = "Rewards.skeleton";
							
							if(config.getString(pathL).equals("es")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un Esqueleto"));
								} else if(config.getString(path).equals("false")) {
									//Eventos normales
								}
							} else if(config.getString(pathL).equals("en")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " You get a reward of: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.skeletonMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a skeleton"));
								} else if(config.getString(path).equals("false")) {
									//No events
								}
							}
							
							
						}
						
						
					}
				}
			}
		} else {
			// Without an economy, skeleton kills are still counted and saved, with no reward
			// lookup.
			if(killer != null) {
				if(killer.getType().equals(EntityType.PLAYER)) {
					if(entidad.equals(EntityType.SKELETON)) {
						
						config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
						if(config.contains("Players." + killer.getUniqueId() + ".skeletons-kills")) {
							int cantidadskeletons = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".skeletons-kills"));
							
							config.set("Players." + killer.getUniqueId() + ".skeletons-kills", cantidadskeletons+1);
							plugin.saveConfig();
						} else {
							config.set("Players." + killer.getUniqueId() + ".skeletons-kills", 1);
							plugin.saveConfig();
						}
						
					}
				}
			}
		}
		
	}

}
