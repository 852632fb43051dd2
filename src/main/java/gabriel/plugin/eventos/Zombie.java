/*
 * Counts zombie kills made by players in the plugin's config under Players.<uuid>.zombiekills.
 * When plugin.setupEconomy() returns true, it also applies the Rewards.zombie mode with the amount
 * Rewards.zombieMoney through the Vault Economy. The handler checks that a player killed a zombie,
 * records the killer's name, raises or starts the counter and saves the config. It then reads
 * Config.lang to choose Spanish or English messages before depositing or withdrawing. Without
 * economy only the name and the counter change.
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

public class Zombie implements Listener {


		/**
		 * Its config is both the settings source and the store for the kill records, so each
		 * counter change is followed by plugin.saveConfig().
		 */
		private Principal plugin;
		
		public Zombie(Principal plugin) {
			this.plugin = plugin;
		}
		
		@EventHandler
		public void MatarZombies(EntityDeathEvent event) {
			// Null when no player is credited with the death; the guard below then skips the
			// event.
			org.bukkit.entity.Player killer = event.getEntity().getKiller();
			EntityType entidad = event.getEntityType();
			
			FileConfiguration config = plugin.getConfig();
			 String pathL = "Config.lang";
			
	        // Evaluated on every death event; false sends control to the counting-only branch at
	        // the end.
	        if(plugin.setupEconomy()) {
			 
	             
	                  if((killer != null) && (killer.getType().equals(EntityType.PLAYER)) && 
	                     (entidad.equals(EntityType.ZOMBIE))) {
	             		// Rewritten on every zombie kill, so the stored name tracks the latest one
	             		// for the UUID.
	             		config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
	             		
	             		if(config.contains("Players." + killer.getUniqueId() + ".zombiekills")){
	             			// The stored value is parsed from a string, so a non-numeric entry
	             			// throws before the save; a stored "9" becomes 10.
	             			int cantidadzombies = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".zombiekills"));
	             			

	             			config.set("Players." + killer.getUniqueId() + ".zombiekills", cantidadzombies + 1); 

	             			// Written before the reward, so the count persists even if the
	             			// withdrawal fails or no mode matches.
	             			plugin.saveConfig();
	             			
	             			

	             			
	             			
	             			// Modo de recompensa: "deposit", "remove" o "false"
	             			String path = "Rewards.zombie";
	             			
	             			// Config.lang and Rewards.zombie must both exist, since a null from
	             			// getString makes equals throw. Languages other than "es" and "en" get
	             			// neither money nor a message.
	             			if(config.getString(pathL).equals("es")) {
	    	        
	             				if(config.getString(path).equals("deposit")) {

	    	            		
	    	            		Economy econ = plugin.getEconomy();
	    	            		// Rewards.zombieMoney is the amount for both modes; "20" deposits
	    	            		// 20, or withdraws 20 in "remove" mode.
	    	            		int recompensa = Integer.valueOf(config.getString("Rewards.zombieMoney"));
	    	            		econ.depositPlayer(killer, recompensa);
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
	    	            		return;
	    	        		}else if(config.getString(path).equals("remove")) {

	    	            		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int quitar = Integer.valueOf(config.getString("Rewards.zombieMoney"));
	    	            		// An unsuccessful Vault withdrawal ends the handler without a
	    	            		// message; the counter is already saved.
	    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
	    	            			return;
	    	            		}
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un zombie"));
	    	            		return;
	    	        		}
	    	        		else if(config.getString(path).equals("false")) {}
	    	        		
	    	             	}
	    	     	 		// Runs only when the "es" block did not return. An "es" language with
	    	     	 		// mode "false" or an unknown mode fails this check and the handler
	    	     	 		// ends quietly.
	    	     	 		if(config.getString(pathL).equals("en")) {
	    	     	 			
	    	        
	    	     	 			if(config.getString(path).equals("deposit")) {

	             		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int recompensa = Integer.valueOf(config.getString("Rewards.zombieMoney"));
	    	            		econ.depositPlayer(killer, recompensa);
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " You get a reward of: &a" + recompensa));
	    	            		return;
	    	        		}else if(config.getString(path).equals("remove")) {

	             		
	    	            		Economy econ = plugin.getEconomy();
	    	            		int quitar = Integer.valueOf(config.getString("Rewards.zombieMoney"));
	    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
	    	            			return;
	    	            		}
	    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a zombie"));
	    	            		return;
	    	        		}
	    	        		else if(config.getString(path).equals("false")) {
	    	        			return;
	    	        			}
	    	        		
	    	     	 		}
	    	     	 		}else {
	    	     	 			
	    	     	 			// The first zombie kill for this UUID sets the counter to 1; the
	    	     	 			// reward steps below match the existing-counter branch.
	    	     	 			config.set("Players." + killer.getUniqueId() + ".zombiekills", 1); 

		             			plugin.saveConfig();
		             			
		             			String path = "Rewards.zombie";
		             			
		             			if(config.getString(pathL).equals("es")) {
		    	        
		             				if(config.getString(path).equals("deposit")) {

		    	            		
		    	            		Economy econ = plugin.getEconomy();
		    	            		int recompensa = Integer.valueOf(config.getString("Rewards.zombieMoney"));
		    	            		econ.depositPlayer(killer, recompensa);
		    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " Te dieron una recompensa de: &a" + recompensa));
		    	            		return;
		    	        		}else if(config.getString(path).equals("remove")) {

		    	            		
		    	            		Economy econ = plugin.getEconomy();
		    	            		int quitar = Integer.valueOf(config.getString("Rewards.zombieMoney"));
		    	            		// Uses the same failure rule as above: an unsuccessful
		    	            		// withdrawal ends the handler with no message.
		    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
		    	            			return;
		    	            		}
		    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fEl banco te quitó: &4" + quitar + "$ &fpor matar un zombie"));
		    	            		return;
		    	        		}
		    	        		else if(config.getString(path).equals("false")) {}
		    	        		
		    	             	}
		    	     	 		if(config.getString(pathL).equals("en")) {
		    	     	 			
		    	        
		    	     	 			if(config.getString(path).equals("deposit")) {

		             		
		    	            		Economy econ = plugin.getEconomy();
		    	            		int recompensa = Integer.valueOf(config.getString("Rewards.zombieMoney"));
		    	            		econ.depositPlayer(killer, recompensa);
		    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " You get a reward of: &a" + recompensa));
		    	            		return;
		    	        		}else if(config.getString(path).equals("remove")) {

		             		
		    	            		Economy econ = plugin.getEconomy();
		    	            		int quitar = Integer.valueOf(config.getString("Rewards.zombieMoney"));
		    	            		if(!econ.withdrawPlayer(killer, quitar).transactionSuccess()) {
		    	            			return;
		    	            		}
		    	            		killer.sendMessage(ChatColor.translateAlternateColorCodes('&',  plugin.nombre + " &fThe Bank took: &4" + quitar + "$ &ffrom you for killing a zombie"));
		    	            		return;
		    	        		}
		    	        		else if(config.getString(path).equals("false")) {return;
		    	        		}
		    	        		
		    	     	 		}   
	    	     	 			
	    	     	 		}
	             	}
	        
		} else {
          
            // Path taken without an economy: the zombie check and the counter update still run,
            // but there are no transactions or chat messages.
            if((killer != null) && (killer.getType().equals(EntityType.PLAYER)) && 
                    (entidad.equals(EntityType.ZOMBIE))) {
            	
            	config.set("Players." + killer.getUniqueId() + ".name", killer.getName());
	     		
	     		if(config.contains("Players." + killer.getUniqueId() + ".zombiekills")){
	     			// The same parse-and-increment rule as the economy path, so either branch can
	     			// continue a counter the other wrote.
	     			int cantidadzombies = Integer.valueOf(config.getString("Players." + killer.getUniqueId() + ".zombiekills"));
	     			

         			config.set("Players." + killer.getUniqueId() + ".zombiekills", cantidadzombies + 1); 

         			plugin.saveConfig();
	     			
	     			
	     		}else {
	     			
	     			// No existing counter for this player, so it starts at 1.
	     			config.set("Players." + killer.getUniqueId() + ".zombiekills", 1); 

         			plugin.saveConfig();
	     		}

		}
		
	}
}
}
