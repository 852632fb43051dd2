/*
 * Counts player-versus-player kills for each killer in the plugin's config. When
 * plugin.setupEconomy() returns true, it also pays or charges the killer through the Vault Economy
 * from plugin.getEconomy(). On each EntityDeathEvent the handler checks that a player killed a
 * player, stores the killer's name and raises Players.<uuid>.playerkills, then saves the config.
 * It then reads Config.lang and Rewards.player to pick the message language and the reward mode.
 * Without economy the counter is still kept, but no money moves and no message is sent.
 */
package gabriel.plugin.eventos;

import gabriel.plugin.Principal;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class Player implements Listener {


		/**
		 * Its config holds both the settings read here and the per-player kill records written
		 * here, so every change goes through plugin.saveConfig().
		 */
		private Principal plugin;
		
		public Player(Principal plugin) {
			this.plugin = plugin;
		}
		
		@EventHandler
		public void MatarPlayers(EntityDeathEvent event) {
			// getKiller() is null when no player caused the death, so the null check below skips
			// environmental and mob kills.
			org.bukkit.entity.Player killer = event.getEntity().getKiller();
			EntityType entidad = event.getEntityType();
			
			FileConfiguration config = plugin.getConfig();
			 String pathL = "Config.lang";
			
	        // Chooses between the counting-plus-reward path and the counting-only else branch,
	        // re-checked on every death event.
	        if(plugin.setupEconomy()) {
			 
	             
	                  if((killer != null) && (killer.getType().equals(EntityType.PLAYER)) && 
	                     (entidad.equals(EntityType.PLAYER))) {
	             		// Rewritten on every kill, so the stored name follows the latest name seen
	             		// for that UUID.
	             		config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
	             		
	             		if(config.contains("Players." + killer.getUniqueId() + ".playerkills")){
	             			// The count is read as a string and parsed, so a non-numeric stored
	             			// value throws NumberFormatException before anything is saved; a
	             			// stored "4" becomes 5.
	             			int cantidadplayers = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".playerkills"));
	             			

	             			config.set("Players." + killer.getUniqueId() + ".playerkills", cantidadplayers + 1); 

	             			// Saved before any transaction, so the kill stays counted even when a
	             			// withdrawal fails or the reward mode matches nothing.
	             			plugin.saveConfig();
	             			
	             			
	             			// Modo de recompensa: "deposit", "remove" o "false"
	             			String path = "Rewards.player";
	             			
	             			// Config.lang and Rewards.player must be set: a missing key makes
	             			// getString return null and equals throw. A language other than "es"
	             			// or "en" gets no reward and no message.
	             			if(config.getString(pathL).equals("es")) {
	    	        
	             				if(config.getString(path).equals("deposit")) {

	    	            		
	    	            		Economy econ = plugin.getEconomy();
	    	            		// Rewards.playerMoney is parsed to an int and used as the amount
	    	            		// for both deposit and withdraw; "50" deposits 50.
	    	            		int recompensa = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		econ.depositPlayer(killer, recompensa);
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
	    	            		return;
	    	        		}else if(config.getString(path).equals("remove")) {

	    	            		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int quitar = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		// When Vault reports the withdrawal as unsuccessful, the method
	    	            		// returns without telling the player.
	    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
	    	            			return;
	    	            		}
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un Jugador"));
	    	            		return;
	    	        		}
	    	        		else if(config.getString(path).equals("false")) {}
	    	        		
	    	             	}
	    	     	 		// Reached only when the "es" block did not return. Because the
	    	     	 		// language is a single value, an "es" config with mode "false" or an
	    	     	 		// unknown mode fails this test too and ends with no action.
	    	     	 		if(config.getString(pathL).equals("en")) {
	    	     	 			
	    	        
	    	     	 			if(config.getString(path).equals("deposit")) {

	             		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int recompensa = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		econ.depositPlayer(killer, recompensa);
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " You get a reward of: &a" + recompensa));
	    	            		return;
	    	        		}else if(config.getString(path).equals("remove")) {

	             		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int quitar = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
	    	            			return;
	    	            		}
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a player"));
	    	            		return;
	    	        		}
	    	        		else if(config.getString(path).equals("false")) {
	    	        			return;
	    	        			}
	    	        		
	    	     	 		}
	    	     	 		}else {
	    	     			// The first recorded kill starts the counter at 1; the reward steps
	    	     			// that follow match the existing-counter branch, so the first kill is
	    	     			// rewarded as well.
	    	     			config.set("Players." + killer.getUniqueId() + ".playerkills", 1); 

	             			plugin.saveConfig();
	             			
	             			String path = "Rewards.player";
	             			
	             			if(config.getString(pathL).equals("es")) {
	    	        
	             				if(config.getString(path).equals("deposit")) {

	    	            		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int recompensa = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		econ.depositPlayer(killer, recompensa);
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
	    	            		return;
	    	        		}else if(config.getString(path).equals("remove")) {

	    	            		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int quitar = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
	    	            			return;
	    	            		}
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un Jugador"));
	    	            		return;
	    	        		}
	    	        		else if(config.getString(path).equals("false")) {}
	    	        		
	    	             	}
	    	     	 		if(config.getString(pathL).equals("en")) {
	    	     	 			
	    	        
	    	     	 			if(config.getString(path).equals("deposit")) {

	             		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int recompensa = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		econ.depositPlayer(killer, recompensa);
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " You get a reward of: &a" + recompensa));
	    	            		return;
	    	        		}else if(config.getString(path).equals("remove")) {

	             		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int quitar = Integer.valueOf(config.getString("Rewards.playerMoney"));
	    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
	    	            			return;
	    	            		}
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a player"));
	    	            		return;
	    	        		}
	    	        		else if(config.getString(path).equals("false")) {return;
	    	        		}
	    	        		
	    	     	 		}	     	 			
	    	     	 		}
	             	}
	      
		} else {

            // Path taken without an economy: the same killer and victim checks apply, but only the
            // name and the counter are updated.
            if((killer != null) && (killer.getType().equals(EntityType.PLAYER)) && 
                    (entidad.equals(EntityType.PLAYER))) {
            	
            	config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
	     		
	     		// Uses the same read-parse-increment-save steps as the economy path, so the
	     		// counter format stays the same whichever branch wrote it.
	     		if(config.contains("Players." + killer.getUniqueId() + ".playerkills")){
	     			int cantidadplayers = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".playerkills"));
	     			

         			config.set("Players." + killer.getUniqueId() + ".playerkills", cantidadplayers + 1); 

         			plugin.saveConfig();
	     			
	     			
	     		}else {
	     			
	     			// No earlier entry for this UUID, so counting starts at 1.
	     			config.set("Players." + killer.getUniqueId() + ".playerkills", 1); 

         			plugin.saveConfig();
         			
	     		}
            
		
            

            
		}
			
		}
}
}
