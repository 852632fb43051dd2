/*
 * Counts the creepers each player kills and, when the economy check passes, pays or charges the
 * killer a configured amount. Each entity death goes through one handler. It keeps only creeper
 * deaths that have a player killer, writes the killer's name and an incremented count under
 * Players.<uuid> in the plugin config, and saves it. It then reads Rewards.creepers to choose
 * deposit, remove or nothing, and Config.lang to pick Spanish or English text. When
 * plugin.setupEconomy() returns false, only the count is kept.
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
 * Must be registered as a Bukkit listener for MatarCreeper to receive death events; it holds no
 * state besides the plugin reference.
 */
public class Creeper implements Listener {
	
	private Principal plugin;
	
	public Creeper(Principal plugin) {
		this.plugin = plugin;
	}
	
	
	/**
	 * Runs for every entity death, not only creepers, and calls setupEconomy() each time before
	 * the type and killer filters.
	 */
	@EventHandler
	public void MatarCreeper(EntityDeathEvent event) {
		// Null when the death had no player killer; such deaths are ignored in both branches.
		Player killer = event.getEntity().getKiller();
		EntityType entidad = event.getEntityType();
		FileConfiguration config = plugin.getConfig();
		String pathL = "Config.lang";
		
		if(plugin.setupEconomy()) {
			if(killer != null) {
				// Always true once killer is non-null, since getKiller() returns a Player.
				if(killer.getType().equals(EntityType.PLAYER)) {
					if(entidad.equals(EntityType.CREEPER)) {
						
						// The name is rewritten on every counted kill, so the entry kept under the
						// UUID follows the player's current name; the saveConfig() below persists
						// it together with the count.
						config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
						if(config.contains("Players." + killer.getUniqueId() + ".creeperkills")) {
							// The count is read back as a string and parsed, so a non-numeric
							// value makes Integer.valueOf throw NumberFormatException. Example: a
							// stored 4 is written back as 5.
							int cantidadcreepers = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".creeperkills"));
							
							config.set("Players." + killer.getUniqueId() + ".creeperkills", cantidadcreepers+1);
							// Saved before any money changes hands, so the new count stays even
							// when the withdrawal below fails and returns early.
							plugin.saveConfig();
							
							String path = "Rewards.creepers";
							
							// Config.lang must be present, since equals is called on its value
							// directly; a value other than es or en updates the count but moves no
							// money and sends no message.
							if(config.getString(pathL).equals("es")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									// Rewards.creepersMoney must hold a whole number; the same
									// amount serves for both deposit and remove.
									int recompensa = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									// The deposit result is not checked, so the reward message is
									// sent whatever the economy reports.
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									// A refused withdrawal ends the handler with no message to the
									// player.
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un creeper"));
								} else if(config.getString(path).equals("false")) {
									//Eventos normales
								}
							} else if(config.getString(pathL).equals("en")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " You get a reward of: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a creeper"));
								} else if(config.getString(path).equals("false")) {
									//No events
								}
							}
							
							
							
						} else {
							// The first counted creeper for this UUID starts the count at 1; the
							// reward steps that follow are the same as in the branch above.
							config.set("Players." + killer.getUniqueId() + ".creeperkills", 1);
							plugin.saveConfig();
							
							String path = "Rewards.creepers";
							
							if(config.getString(pathL).equals("es")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un creeper"));
								} else if(config.getString(path).equals("false")) {
									//Eventos normales
								}
							} else if(config.getString(pathL).equals("en")) {
								if(config.getString(path).equals("deposit")) {
									Economy econ = plugin.getEconomy();
									int recompensa = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									econ.depositPlayer(killer, recompensa);
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " You get a reward of: &a" + recompensa));
								} else if(config.getString(path).equals("remove")) {
									Economy econ = plugin.getEconomy();
									int quitar = Integer.valueOf(config.getString("Rewards.creepersMoney"));
									if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
										return;
									}
									killer.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a creeper"));
								} else if(config.getString(path).equals("false")) {
									//No events
								}
							}
							
							
						}
						
						
					}
				}
			}
		} else {
			// Without an economy, kills are still counted and saved the same way, with no reward
			// setting read and no message sent.
			if(killer != null) {
				if(killer.getType().equals(EntityType.PLAYER)) {
					if(entidad.equals(EntityType.CREEPER)) {
						
						config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
						if(config.contains("Players." + killer.getUniqueId() + ".creeperkills")) {
							int cantidadcreepers = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".creeperkills"));
							
							config.set("Players." + killer.getUniqueId() + ".creeperkills", cantidadcreepers+1);
							plugin.saveConfig();
						} else {
							config.set("Players." + killer.getUniqueId() + ".creeperkills", 1);
							plugin.saveConfig();
						}
						
					}
				}
			}
		}
		
	}

}
