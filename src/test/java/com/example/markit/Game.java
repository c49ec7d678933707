package com.example.markit;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Starts the game with the mod through the stand-in's launcher, as the README's start command does. */
final class Game {
    /** Plays the input lines in a game of its own and returns what it printed. */
    static String play(Path gameDir, String user, String... lines) throws Exception {
        // A separate JVM on the test class path, so the mod's static state starts empty on every
        // call; errors come back in the same stream as the output.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Main.class.getName(),
                "--username", user, "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        // Closing the input ends the game's read loop, so readAllBytes below returns once the game
        // exits.
        try (Writer input = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) {
            input.write(String.join("\n", lines) + "\n");
        }
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        game.waitFor();
        return out;
    }

    /** What was printed up to each printed frame's last line, one entry a frame. */
    static String[] frames(String out) {
        // A piece runs from the end of one "screen" line to the next, so it also holds the chat
        // lines and commands printed between two frames.
        return out.split("(?m)^screen .*$");
    }

    /** Starts the game in this JVM with no input, leaving the mod loaded for the test to call. */
    static void boot(Path gameDir) throws Exception {
        InputStream stdin = System.in;
        // Empty input ends the read loop at once, so main returns with the mod loaded in this JVM.
        System.setIn(new ByteArrayInputStream(new byte[0]));
        try {
            Main.main(new String[] {"--username", "Alice", "--gameDir", gameDir.toString()});
        } finally {
            System.setIn(stdin);
        }
    }

    /** Writes a saved party, led by the first name, as the game keeps it. */
    static void party(Path gameDir, String... members) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // members[0] is the leader, so at least one name is needed.
        Files.writeString(gameDir.resolve("config/markit_party.json"),
                "{\"leaderName\": \"" + members[0] + "\", \"members\": [\"" + String.join("\", \"", members) + "\"]}");
    }
}
