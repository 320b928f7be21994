/*
 * Bukkit plugin that broadcasts chat lines styled like console op and de-op notices without
 * changing anyone's operator status, and keeps its reply texts in messages.yml. On enable it
 * creates the file, writes any missing default messages, then loads every top-level key into the
 * shared static map that onCommand reads. The reload command re-reads the file into that same map.
 */
package de.brimetro;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class OpFake extends JavaPlugin {
	/**
	 * Entries are only ever put, never cleared, so a key deleted from the file keeps its last
	 * loaded value until restart.
	 */
	public static HashMap<String, String> messageData = new HashMap<String, String>();
	File messageFile = new File(this.getDataFolder() + File.separator + "messages.yml");
	
	public void onEnable(){
		this.getLogger().info(ChatColor.BLUE + "OpFake has been enabled!");
		if (!this.messageFile.exists()){
			try {
			this.messageFile.createNewFile();
			} catch (IOException e){
				
			}
		}
		// Each call loads and saves the file on its own, so a value already edited in messages.yml
		// is kept and only absent keys get these defaults.
		setMessage("no_permission", "§4You dont have permission.");
		setMessage("too_few_args", "§4Too few arguments.");
		setMessage("too_many_args", "§4Too many arguments.");
		setMessage("reload_complete", "§2Reload Complete :)");
		
		FileConfiguration config = YamlConfiguration.loadConfiguration(this.messageFile);
		// Runs after the defaults are written, so the four keys the commands look up are in the
		// file when it is read.
		for (String message : config.getConfigurationSection("").getKeys(false)){
			this.messageData.put(message, config.getString(message));
		}
		
	}
	
	public void onDisable(){
		this.getLogger().info(ChatColor.BLUE + "OpFake has been disabled!");
	}
	
	@Override
	  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	    if(cmd.getName().equalsIgnoreCase("opfake")) {
	    	if (sender.hasPermission("opfake.op")){
	    		// Only one argument is accepted: "/opfake Steve" broadcasts "[CONSOLE: Opped
	    		// Steve]", and the color codes after the name bring back gray italics if the name
	    		// carries its own codes.
	    		if (args.length == 0){
	    			sender.sendMessage(messageData.get("too_few_args"));
	    		} else if (args.length > 1){
	    			sender.sendMessage(messageData.get("too_many_args"));
	    		} else {
	    			Bukkit.broadcastMessage("§7§o[CONSOLE: Opped " + args[0] + "§7§o]");
	    		}
	    		
	    	} else {
	    		sender.sendMessage(messageData.get("no_permission"));
	    	}
	    	// Returning true, even after an error reply, stops Bukkit from printing the command's
	    	// usage text; the false at the end lets it do so.
	    	return true;
	    } else if (cmd.getName().equalsIgnoreCase("deopfake")){
	    	if (sender.hasPermission("opfake.deop")){
	    		if (args.length == 0){
	    			sender.sendMessage(messageData.get("too_few_args"));
	    		} else if (args.length > 1){
	    			sender.sendMessage(messageData.get("too_many_args"));
	    		} else {
	    			Bukkit.broadcastMessage("§7§o[CONSOLE: De-opped " + args[0] + "§7§o]");
	    		}
	    		
	    	} else {
	    		sender.sendMessage(messageData.get("no_permission"));
	    	}
	    	return true;
	    } else if (cmd.getName().equalsIgnoreCase("opfakereload")){
	    	if (sender.hasPermission("opfake.reload")){
	    		// Unlike onEnable, this does not re-add defaults, so a key removed from the file
	    		// stays mapped to its old text.
	    		FileConfiguration config = YamlConfiguration.loadConfiguration(this.messageFile);
	    		for (String message : config.getConfigurationSection("").getKeys(false)){
	    			this.messageData.put(message, config.getString(message));
	    		}
	    		sender.sendMessage(messageData.get("reload_complete"));
	    	} else {
	    		sender.sendMessage(messageData.get("no_permission"));
	    	}	    	
	    	return true;
	    }
	    return false;
	    
	    }
	
	// Writes the default text for a message key unless messages.yml already defines it.
	private void setMessage(String name, String message){
		File messageFile = new File(this.getDataFolder() + File.separator + "messages.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(messageFile);
		if (!config.isSet(name)){
			config.set(name, message);
			try{
			config.save(messageFile);
			} catch (IOException e){
				e.printStackTrace();
			}
		}
		
		
	}


}
