/*
 * A smaller set of OpFake tests with the same start and type helpers. Here the texts sit in one
 * messages.yml with four keys, and the console may run opfake, deopfake and opfakereload.
 */
package de.brimetro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class OpFakeTest {
    @TempDir
    File dir;
    private final List<String> shown = new ArrayList<>();
    private Server server;

    /** Loads OpFake by its plugin.yml, as the server does, then types the lines. */
    private void start(String... lines) throws Exception {
        server = new Server(dir, shown::add);
        server.load(new File("target/classes"));
        type(lines);
    }

    /** What the server shows for the lines. */
    private List<String> type(String... lines) {
        shown.clear();
        Arrays.stream(lines).forEach(server::handle);
        return List.copyOf(shown);
    }

    @Test
    void enableAndTheConsolesThreeCommands() throws Exception {
        start();
        // The data folder is plugins/OpFake under the temporary directory, named from plugin.yml.
        Path messages = dir.toPath().resolve("plugins/OpFake/messages.yml");
        assertEquals(Map.of("no_permission", "§4You dont have permission.", "too_few_args", "§4Too few arguments.",
                "too_many_args", "§4Too many arguments.", "reload_complete", "§2Reload Complete :)"),
                new Yaml().load(Files.readString(messages)));
        // Console opfake and deopfake give only the broadcasts, with no display-name or group
        // lines.
        assertEquals(List.of("[broadcast] §7§o[CONSOLE: Opped Alex§7§o]", "[broadcast] §7§o[CONSOLE: De-opped Alex§7§o]"),
                type("console opfake Alex", "console deopfake Alex"));
        // Only reload_complete is left in the file, and the reload reply sent to the console shows
        // the edited text.
        Files.writeString(messages, "reload_complete: Edited\n");
        assertEquals(List.of("[to console] Edited"), type("console opfakereload"));
    }

    @Test
    void wrongPermissionOrArgumentsBroadcastNothing() throws Exception {
        start("join Bob", "join Carl opfake.op opfake.deop");
        String denied = "[to Bob] §4You dont have permission.", few = "[to Carl] §4Too few arguments.";
        String many = "[to Carl] §4Too many arguments.";
        // Bob holds no permissions, so all three of his commands are denied. Carl's missing or
        // extra arguments each get an error instead of a broadcast.
        assertEquals(List.of(denied, denied, denied, few, many, few, many), type("Bob opfake Alex",
                "Bob deopfake Alex", "Bob opfakereload", "Carl opfake", "Carl opfake Alex Bob", "Carl deopfake",
                "Carl deopfake Alex Bob"));
    }
}
