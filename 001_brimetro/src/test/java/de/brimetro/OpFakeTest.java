/*
 * Drives the OpFake plug-in through the stub Server. start loads it from target/classes into a
 * fresh server for each test and runs setup lines. type clears shown, feeds its lines in order and
 * returns what they printed. Files under plugins/OpFake can be written before start, so enabling
 * reads them, and read back afterwards to check what was saved.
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
    private static final String OPPED = "[broadcast] §7§o[CONSOLE: Opped Alex§7§o]";

    @TempDir
    File dir;
    private final List<String> shown = new ArrayList<>();
    private Server server;

    /** Loads OpFake by its plugin.yml, as the server does, then types the lines. */
    private void start(String... lines) throws Exception {
        server = new Server(dir, shown::add);
        // load reads plugin.yml from this folder, so the plug-in must be compiled there before
        // these tests run.
        server.load(new File("target/classes"));
        type(lines);
    }

    /** What the server shows for the lines. */
    private List<String> type(String... lines) {
        shown.clear();
        Arrays.stream(lines).forEach(server::handle);
        return List.copyOf(shown);
    }

    private Path file(String name) throws Exception {
        // This must match the data folder that the server derives from the plug-in's name, so a
        // test can place files before start.
        return Files.createDirectories(dir.toPath().resolve("plugins/OpFake")).resolve(name);
    }

    @Test
    void enableWritesDefaultsAndKeepsExistingTexts() throws Exception {
        // Only too_few_args is present, so the expected file below shows this text kept while the
        // other five keys are filled in.
        Files.writeString(file("messagesEN.yml"), "too_few_args: Mehr!\n");
        start();
        assertEquals(Map.of("Config", Map.of("language", "EN", "colorednames", true, "color", "§4",
                "groupsupport", true, "fakeopgroup", "fakeadmin")), new Yaml().load(Files.readString(file("config.yml"))));
        assertEquals(Map.of("no_permission", "§4You dont have permission.", "too_few_args", "Mehr!",
                "too_many_args", "§4Too many arguments.", "reload_complete", "§2Reload Complete :)",
                "op", "§7§o[CONSOLE: Opped [player]§7§o]", "deop", "§7§o[CONSOLE: De-opped [player]§7§o]"),
                new Yaml().load(Files.readString(file("messagesEN.yml"))));
    }

    @Test
    void opfakeColoursTheNameAndGivesTheGroup() throws Exception {
        start("join Alex", "join Bob opfake.op");
        // Bob has only opfake.op. Alex gets the broadcast, a display name in the configured §4
        // ending in §r, and the fakeadmin group.
        assertEquals(List.of(OPPED, "[display name] Alex: §4Alex§r", "[PermissionsEx] Alex groups: [fakeadmin]"),
                type("Bob opfake Alex"));
    }

    @Test
    void deopfakeResetsTheNameAndTakesTheGroup() throws Exception {
        // Alex is fake-opped during setup, so deopfake can show the group list going from
        // [fakeadmin] to empty.
        start("join Alex", "join Bob opfake.op opfake.deop", "Bob opfake Alex");
        assertEquals(List.of("[broadcast] §7§o[CONSOLE: De-opped Alex§7§o]", "[display name] Alex: §rAlex",
                "[PermissionsEx] Alex groups: []"), type("Bob deopfake Alex"));
    }

    @Test
    void reloadTakesEditedTexts() throws Exception {
        start("join Bob opfake.op opfake.reload");
        Files.writeString(file("messagesEN.yml"), "too_few_args: Edited\n");
        // The file now holds only too_few_args. The reload reply still shows the default text,
        // while the bare opfake after it shows the edited one.
        assertEquals(List.of("[to Bob] §2Reload Complete :)", "[to Bob] Edited"), type("Bob opfakereload", "Bob opfake"));
    }

    @Test
    void wrongPermissionOrArgumentsBroadcastNothing() throws Exception {
        start("join Bob", "join Carl opfake.op opfake.deop");
        String denied = "[to Bob] §4You dont have permission.", few = "[to Carl] §4Too few arguments.";
        String many = "[to Carl] §4Too many arguments.";
        // Bob has no permissions, so all three of his commands are denied. Carl's commands
        // alternate between too few and too many arguments, and none gives a broadcast.
        assertEquals(List.of(denied, denied, denied, few, many, few, many), type("Bob opfake Alex",
                "Bob deopfake Alex", "Bob opfakereload", "Carl opfake", "Carl opfake Alex Bob", "Carl deopfake",
                "Carl deopfake Alex Bob"));
    }

    @Test
    void opfakeOnlyBroadcastsForOfflineNamesOrWithNamesAndGroupsOff() throws Exception {
        Files.writeString(file("config.yml"), "Config:\n  colorednames: false\n  groupsupport: false\n");
        start("join Alex", "join Bob opfake.op opfake.deop");
        // Ghost never joined, and with both options off Alex also gets only the broadcast. The
        // deopfake below still resets his display name.
        assertEquals(List.of("[broadcast] §7§o[CONSOLE: Opped Ghost§7§o]", OPPED), type("Bob opfake Ghost", "Bob opfake Alex"));
        assertEquals(List.of("[broadcast] §7§o[CONSOLE: De-opped Alex§7§o]", "[display name] Alex: §rAlex"),
                type("Bob deopfake Alex"));
    }

    @Test
    void germanMessagesComeFromMessagesDE() throws Exception {
        Files.writeString(file("config.yml"), "Config:\n  language: DE\n");
        Files.writeString(file("messagesDE.yml"), "too_few_args: Zu wenige Argumente.\n");
        start("join Bob opfake.op");
        assertEquals(List.of("[to Bob] Zu wenige Argumente."), type("Bob opfake"));
    }

    @Test
    void consoleIsRefused() throws Exception {
        start();
        // The refusal is a log record, which the stub server prints after the plug-in's name in
        // brackets, wrapped in OpFake's ANSI constants.
        assertEquals(List.of("[OpFake] " + OpFake.ANSI_RED + "Only user command!" + OpFake.ANSI_RESET),
                type("console opfake Alex"));
    }
}
