package de.brimetro;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class OpFake extends JavaPlugin {
	
	//ANSI escape control codes
	public static final String ANSI_RESET = "\u001B[0m";
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_BLUE = "\u001B[34m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
  	public static final String ANSI_WHITE = "\u001B[37m";
  	
  	String language;
  
  	//Data of messages is stored in a HashMap.
  	public static HashMap<String, String> messageData = new HashMap<String, String>();
  
  	//Language-specific files to store messages
  	File messageFile;
  
  @Override
	public void onEnable(){
	    //Plugin loading message.
	    getLogger().info(ANSI_GREEN + "OpFake has been enabled!" + ANSI_RESET);
	    
	    //Load config settings.
	    loadConfig();
	    
	    //Gets config values.
	    getConfig();
	    saveConfig();
	    
	    //Specifies the message file to load data from.
	    language = getConfig().getString("Config.language");
	
	    //Get or create the messages file from the plugin directory
	    messageFile = new File(this.getDataFolder() + File.separator + "messages" + language + ".yml");
	    //If it does NOT exist, create it <3
	    if (!messageFile.exists()) {
	    	try {
	    		messageFile.createNewFile();
	    	} catch (IOException e) {
	        }
	      }

	    //Setup initial messages (if they do not exist)
	    setMessage("no_permission", "\u00A74You dont have permission.");
	    setMessage("too_few_args", "\u00A74Too few arguments.");
	    setMessage("too_many_args", "\u00A74Too many arguments.");
	    setMessage("reload_complete", "\u00A72Reload Complete :)");
	    setMessage("op", "\u00A77\u00A7o[CONSOLE: Opped "+"[player]"+"\u00A77\u00A7o]");
	    setMessage("deop", "\u00A77\u00A7o[CONSOLE: De-opped "+"[player]"+"\u00A77\u00A7o]");
	    
	    //Load the file as a config to retrieve the message data and store it in memory
	    FileConfiguration messageConfig = YamlConfiguration.loadConfiguration(messageFile);
	    // Messages are read only after every setMessage call, so each default key is already in
	    // the file. getKeys(false) takes only top-level keys, which matches how setMessage writes
	    // them.
	    for (String message : messageConfig.getConfigurationSection("").getKeys(false)){
	    	messageData.put(message, messageConfig.getString(message));
	    }
  }
  
  @Override
	public void onDisable() {
	      //Plugin unloading message.
	      getLogger().info(ANSI_RED + "OpFake has been disabled!" + ANSI_RESET);
  }
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	  //If console tries to excute command.
      if (!(sender instanceof Player)){
    	  getLogger().info(ANSI_RED + "Only user command!" + ANSI_RESET);
      	  return true;
      }
      
      Player p = (Player) sender;
      
      //Command /opfake.
      if (cmd.getName().equalsIgnoreCase("opfake")) {
          //Permission check
    	  if ((p.hasPermission("opfake.op"))){
    		  //If not enough arguments.
	    	  if ((args.length == 0)) {
	    		  p.sendMessage(messageData.get("too_few_args"));
	    	  //If more than 1 argument.
	    	  } else if ((args.length > 1)) {
	    		  p.sendMessage(messageData.get("too_many_args"));
	    	  } else {
	    		  //If everything is correct.
	    		  
	    		  //Fake Op
	    		  Bukkit.broadcastMessage(messageData.get("op").replace("[player]", args[0]));
	    		  
	    		  //If player is online. :O
	    		  if (Bukkit.getServer().getPlayer(args[0]) != null) {
	    			  //If colored names are enabled.
	    			  if (this.getConfig().getBoolean("Config.colorednames", true)) {
	    				  String color = this.getConfig().getString("Config.color");
	    				  Player player = Bukkit.getServer().getPlayer(args[0]);
	    				  //Giving player colored name.
	    				  player.setDisplayName(color + player.getName() + "\u00A7r");
	    			  }
	    			  // The group is given only when groupsupport is on. The group name comes from
	    			  // Config.fakeopgroup, which is "fakeadmin" by default.
	    			  if (this.getConfig().getBoolean("Config.groupsupport", true)) {
	    				  //Player.
	    				  PermissionUser user = PermissionsEx.getUser(args[0]);
	    				  //Giving player group.
	    				  user.addGroup(this.getConfig().getString("Config.fakeopgroup"));
	    			  }
	    		  }
	    	  }
	      } else {
	    		  p.sendMessage(messageData.get("no_permission"));
	      }
    	  return true;
      }
      
      //Command /deopfake.
      if (cmd.getName().equalsIgnoreCase("deopfake")){
    	  //Permission check.
    	  if ((p.hasPermission("opfake.deop"))){
    		  //If not enough arguments.
	    	  if ((args.length == 0)) {
	    		  p.sendMessage(messageData.get("too_few_args"));
	    	  //If more than 1 argument.
	    	  } else if ((args.length > 1)) {
	    		  p.sendMessage(messageData.get("too_many_args"));
	    	  } else {
	    		  //If everything is correct.
	    		  
	    		  //Fake De-op.
	    		  Bukkit.broadcastMessage(messageData.get("deop").replace("[player]", args[0]));
	    		  
	    		  //If player is online. :O
	    		  if (Bukkit.getServer().getPlayer(args[0]) != null) {
					  Player player = Bukkit.getServer().getPlayer(args[0]);
	    			  // The leading reset drops the colour that opfake set, leaving the plain
	    			  // name.
	    			  player.setDisplayName("\u00A7r" + player.getName());
	    			  if (this.getConfig().getBoolean("Config.groupsupport", true)) {
	    			  //Player variable.
	    			  PermissionUser user = PermissionsEx.getUser(args[0]);
	    	          //Just removing player from the group.
	    	          user.removeGroup(this.getConfig().getString("Config.fakeopgroup"));
	    			  }
	    		  }
	    	  }
	      } else {
	    		  p.sendMessage(messageData.get("no_permission"));
	      }
    	  return true;
      }
      
      //Command /opfakereload.
      if (cmd.getName().equalsIgnoreCase("opfakereload")) {
    	  if (p.hasPermission("opfake.reload")){
	    	  //Reload opfake config.
	    	  //Load the message file to memory.
		      FileConfiguration messageConfig = YamlConfiguration.loadConfiguration(messageFile);
		      // Messages are reloaded by key with put, so a key deleted from the file keeps its
		      // old text until restart.
		      for (String message : messageConfig.getConfigurationSection("").getKeys(false)){
		    	  messageData.put(message, messageConfig.getString(message));
		      }
		      //Reloads data.
		      reloadConfig();
		      //Message.
		      p.sendMessage(messageData.get("reload_complete"));
		      return true;
    	  } else {
    		  p.sendMessage(messageData.get("no_permission"));
    	  }
          return true;
      }
      // Returning false for any other command name lets Bukkit show that command's usage.
      return false;
  }
  
  private void setMessage(String name, String message) {
	  //Set the messageFile
	  File messageFile = new File(this.getDataFolder() + File.separator + "messages" + language + ".yml");
	  //Get the messageFile
	  FileConfiguration messageConfig = YamlConfiguration.loadConfiguration(messageFile);
	      //If the messageFile does not have the message in it
	      if (!messageConfig.isSet(name)){
	        //Save the message to the file
	    	messageConfig.set(name, message);
	        try {
	          messageConfig.save(messageFile);
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    }
  
  private void loadConfig() {
		//Setup the config file
	String language = "Config.language";
	getConfig().addDefault(language, "EN");
	String colorednames = "Config.colorednames";
	getConfig().addDefault(colorednames, true);
	String color = "Config.color";
	getConfig().addDefault(color, "\u00A74");
	String groupsupport = "Config.groupsupport";
	getConfig().addDefault(groupsupport, true);
	String fakeopgroup = "Config.fakeopgroup";
	getConfig().addDefault(fakeopgroup, "fakeadmin");
	      
	FileConfiguration cfg = getConfig();
	// Copying defaults and then saving puts any missing key into config.yml while keeping values
	// already set.
	cfg.options().copyDefaults(true); //Copy the defaults into the config
	saveConfig();
	}
}
