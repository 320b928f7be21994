// Stand-in for a Bukkit server: it runs one plug-in jar, with players and commands typed as lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads a plug-in by its plugin.yml, with the data folder plugins/NAME under the working directory,
 * and shows a line for each log record, broadcast, message and display-name change. Input lines:
 * "join NAME [PERMISSION...]", "NAME COMMAND [ARGS...]", "console COMMAND [ARGS...]".
 */
public class Server {
    private final File workDir;
    private final Consumer<String> out;
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender("console", null);
    private Set<String> commands;
    private File dataFolder;
    private Logger logger;
    private JavaPlugin plugin;

    public Server(File workDir, Consumer<String> out) {
        this.workDir = workDir;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File(System.getProperty("user.dir")), stdout::println);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
        server.plugin.onDisable();
    }

    @SuppressWarnings("unchecked")
    public void load(File pluginFile) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        commands = ((Map<String, Object>) description.get("commands")).keySet();
        dataFolder = new File(workDir, "plugins" + File.separator + name);
        logger = new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                print("[" + name + "] " + record.getMessage());
            }
        };
        Bukkit.setServer(this);
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 2) {
            return;
        }
        String[] rest = Arrays.copyOfRange(words, 2, words.length);
        CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
        if (words[0].equals("join")) {
            players.put(words[1], new Player(words[1], Set.copyOf(Arrays.asList(rest))));
        } else if (sender == null) {
            print(words[0] + " is not online");
        } else if (!commands.contains(words[1].toLowerCase())) {
            sender.sendMessage("Unknown command");
        } else {
            plugin.onCommand(sender, new Command(words[1].toLowerCase()), words[1], rest);
        }
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    /**
     * Bukkit's broadcastMessage returns how many received it. This stub returns nothing and prints
     * the line even with no player online.
     */
    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    /** The plug-in's logger. */
    public Logger getLogger() {
        // Bukkit's Server.getLogger gives the server's own logger. This stub gives the plug-in's
        // logger, so each record prints under the plug-in's name.
        return logger;
    }

    /** The plug-in's data folder. */
    public File getDataFolder() {
        return dataFolder;
    }

    public void print(String line) {
        out.accept(line);
    }
}
