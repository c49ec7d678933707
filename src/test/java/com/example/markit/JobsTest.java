/*
 * Runs each job as a game in a separate process. A test writes any saved party into its own
 * temporary game directory, feeds typed input lines through Game.play, then searches the printed
 * output, either whole or per frame. Game.frames cuts the output at each "screen" line that a
 * "frame" input prints. A draw follows every input line, so a "frame" shows what was drawn after
 * the line before it. Sent commands print as they happen, so each one falls into the frame segment
 * of the moment it was sent.
 */
package com.example.markit;

import static com.example.markit.Game.frames;
import static com.example.markit.Game.party;
import static com.example.markit.Game.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of JOBS.md, played from the start with typed input lines. */
class JobsTest {
    /**
     * Whisper prefix from Bob; each test appends x:y:z, a type and a last field, then ##.
     * RulesTest maps type 2 to DANGER, and 1 is what the wheel's lower-left area sends in
     * markPingsTheOtherMembers.
     */
    private static final String PING = "chat Bob whispers to you: ##MARKIT:PING:";
    /**
     * Opens the wheel, moves the cursor 80 pixels straight up from the 427,240 centre where
     * opening frees it, and releases, which picks Standard (as RulesTest's hover at 427,160 shows)
     * and marks the looked-at block.
     */
    private static final String MARK_STANDARD = "press M\nmouse 427 160\nrelease M";

    /**
     * A new directory for each test, so no config or party exists unless the test writes one.
     */
    @TempDir
    Path dir;

    /**
     * Each part must appear verbatim, so a part with line breaks pins consecutive printed records
     * in that order.
     */
    private static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "no <" + part + "> in:\n" + out);
        }
    }

    /**
     * Read only after play has waited for the process to end, so it holds the party file as the
     * game last wrote it.
     */
    private String saved() throws Exception {
        return Files.readString(dir.resolve("config/markit_party.json"));
    }

    @Test
    void loadRegistersConfigsKeysOverlayAndTheSavedParty() throws Exception {
        party(dir, "Alice", "Bob");
        // Pressing P opens the party screen, whose frame proves that the party written by party()
        // was loaded at start.
        String out = play(dir, "Alice", "press P", "frame");
        has(out, "[forge] config COMMON config/markit-common.toml", "[forge] config CLIENT config/markit-client.toml",
                "[forge] key key.markit.mark M key.categories.markit", "[forge] key key.markit.toggle X key.categories.markit",
                "[forge] key key.markit.clear Z key.categories.markit", "[forge] key key.markit.party_gui P key.categories.markit",
                "[forge] overlay radial_wheel above all", "text \"Leader: Alice\"", "text \"- Bob\"");
    }

    @Test
    void markPingsTheOtherMembers() throws Exception {
        party(dir, "Alice", "Bob");
        // The mouse moves to 358,280, which is 69 left of and 40 below the centre, between the
        // left and bottom points that RulesTest finds Warning, so the release sends type 1.
        String[] frames = frames(play(dir, "Alice", "look 10 64 0", "press M", "frame", "mouse 358 280", "release M", "frame"));
        // With the cursor on the centre nothing is chosen, so Cancel is lit and the cursor sits
        // free at half the 854x480 window.
        has(frames[0], "text \"Cancel\" FF00FF00", "cursor free at 427 240");
        // The label matches the distance from the player at 0,64,0 to the centre of block 10,64,0:
        // √(10.5²+0.5²+0.5²) ≈ 10.52. Closing the wheel grabs the cursor again.
        has(frames[1], "/msg Bob ##MARKIT:PING:10:64:0:1:16777215##", "batch QUADS 24", "text \"10.5 m\" AAB2B200 SEE_THROUGH", "cursor grabbed");
        // The player who marks is left out of the whispers.
        assertFalse(frames[1].contains("/msg Alice"));
    }

    @Test
    void noMarkFromTheCentreWithinTheCooldownOrOutOfReach() throws Exception {
        party(dir, "Alice", "Bob");
        // Four marks: the release at the centre cancels, the mark at 10 is sent, the one at 5
        // comes within the cooldown, and after the 1000 ms wait the block at 600 is beyond the
        // default reach.
        String out = play(dir, "Alice", "look 10 64 0", "press M", "release M", MARK_STANDARD,
                "look 5 64 0", MARK_STANDARD, "wait 1000", "look 600 64 0", MARK_STANDARD, "frame");
        // Counts occurrences of "/msg " by splitting; only the mark at 10 may be sent.
        assertEquals(1, out.split("/msg ").length - 1, out);
        has(out, "/msg Bob ##MARKIT:PING:10:64:0:0:16777215##");
        // The blocked mark makes no local marker either.
        assertFalse(frames(out)[0].contains("\"5.5 m\""), out);
    }

    @Test
    void markersDrawnByDistanceAndBlinking() throws Exception {
        party(dir, "Alice", "Bob");
        // Pings at 10 (type 2), at 100 (type 0) and at 100 along z (type 1), then frames at once,
        // after 700 ms and after 1600 ms.
        String[] frames = frames(play(dir, "Alice", PING + "10:64:0:2:16777215##", PING + "100:64:0:0:16777215##",
                PING + "0:64:100:1:16777215##", "frame", "wait 700", "frame", "wait 900", "frame"));
        String far = "batch QUADS 4\ntexture markit:textures/gui/danger.png\nbatch QUADS 4\n";
        has(frames[0], "batch QUADS 24\n" + far + "text \"10.5 m\" AAB20000 SEE_THROUGH\n"
                + "text \"100.5 m\" AAB2B2B2 SEE_THROUGH\ntext \"100.5 m\" AAB2B200 SEE_THROUGH\n");
        // At 700 ms the far records lead straight to the 100.5 m labels, with no red 10.5 m label
        // between them as in frame 0.
        has(frames[1], "\n" + far + "text \"100.5 m\" AAB2B2B2 SEE_THROUGH\ntext \"100.5 m\" AAB2B200 SEE_THROUGH\n");
        // At 1600 ms the second 4-vertex batch is gone, and the yellow 100.5 m label no longer
        // follows the grey one.
        has(frames[2], "\nbatch QUADS 4\ntexture markit:textures/gui/danger.png\ntext \"100.5 m\" AAB2B2B2 SEE_THROUGH\ntexture minecraft");
    }

    @Test
    void wheelDrawsItsSegmentsLabelsAndIcons() throws Exception {
        // No party is needed to open the wheel. The cursor at 496,280 lies right of and below the
        // centre, so a segment is chosen and Cancel is grey rather than lit.
        String frame = frames(play(dir, "Alice", "press M", "mouse 496 280", "frame"))[0];
        has(frame, "batch QUADS 4\nbatch TRIANGLE_STRIP 130\nbatch QUADS 12\nbatch QUADS 4\ntext \"Cancel\" FFCCCCCC\n",
                "texture markit:textures/gui/standard.png", "text \"Standard\" FFFFFFFF", "text \"Danger\" FFFF4444",
                "text \"Warning\" FFFFFF00");
        assertFalse(frame.contains("missing"), frame);
    }

    @Test
    void toggleHidesMarkersAndMarkedLines() throws Exception {
        party(dir, "Alice", "Bob");
        // X works as a toggle: the first press hides both the marker and Bob's "marked a block"
        // line, and a second press after release shows them again.
        String[] frames = frames(play(dir, "Alice", PING + "3:64:4:0:16777215##", "press X", "chat Bob marked a block", "frame",
                "release X", "press X", "chat Bob marked a block", "frame"));
        assertFalse(frames[0].contains("5.7 m") || frames[0].contains("[chat]"), frames[0]);
        has(frames[1], "[chat] Bob marked a block", "text \"5.7 m\"");
    }

    @Test
    void clearDropsTheOldestMarker() throws Exception {
        party(dir, "Alice", "Bob");
        // Z removes the marker added first (3,64,4, at 5.7 m) and keeps the later one at 20.5 m.
        String frame = frames(play(dir, "Alice", PING + "3:64:4:0:16777215##", PING + "0:64:20:0:16777215##", "press Z", "frame"))[0];
        has(frame, "text \"20.5 m\"");
        assertFalse(frame.contains("5.7 m"), frame);
    }

    @Test
    void receivedPingAddsAMarkerAndAToastOutOfTheChat() throws Exception {
        party(dir, "Alice", "Bob");
        // Bob's ping is taken out of the chat and answered with a toast, and the plain line
        // passes. Carol, who is not in the party, pings in public chat and gets no marker.
        String out = play(dir, "Alice", PING + "3:64:4:1:16776960##", "chat Bob: hello", "chat <Carol> ##MARKIT:PING:0:64:20:0:255##", "frame");
        // The label is AAB2B200 here as for the type-1 mark in markPingsTheOtherMembers, although
        // the last field differs, so that field does not change the label's colour.
        has(out, "[chat] Bob: hello", "text \"New Ping!\"", "text \"Coords: 3, 64, 4\"", "text \"5.7 m\" AAB2B200");
        assertFalse(out.contains("[chat] Bob whispers") || out.contains("20.5 m"), out);
    }

    @Test
    void leaderCreatesInvitesAndDisbands() throws Exception {
        // Creates the party and invites Bob, then clicks Invite again and invites alice, the
        // player's own name in lower case. Neither later click sends anything, and the second
        // frame shows Błąd.
        String out = play(dir, "Alice", "press P", "click Create Party", "type Bob", "click Invite", "frame",
                "click Invite", "type alice", "click Invite", "frame", "click Disband Party", "frame");
        String[] frames = frames(out);
        has(frames[0], "text \"Leader: Alice\"", "text \"Members:\"", "text \"- Alice\"", "/msg Bob ##MARKIT:INVITE:Alice##",
                "text \"Invite Sent\"");
        has(frames[1], "text \"Błąd\"");
        has(frames[2], "text \"Create Party\"");
        // Only the invite to Bob was sent.
        assertEquals(1, out.split("/msg ").length - 1, out);
        // Disbanding saves an empty leader name.
        has(saved(), "\"leaderName\": \"\"");
    }

    @Test
    void inviteAcceptedOrRejected() throws Exception {
        // Bob gets invites from Carol, from Carol naming Dave, and from Alice. The one whose named
        // leader differs from its sender gets no Accept button.
        String[] frames = frames(play(dir, "Bob", "chat Carol whispers to you: ##MARKIT:INVITE:Carol##", "chat Carol whispers to you: ##MARKIT:INVITE:Dave##",
                "chat Alice whispers to you: ##MARKIT:INVITE:Alice##", "press P", "frame", "click Reject", "click Accept Alice", "frame"));
        has(frames[0], "text \"Party Invite\"", "text \"✔ Accept Carol\"", "text \"✔ Accept Alice\"", "text \"✖ Reject\"");
        has(frames[1], "/msg Alice ##MARKIT:ACCEPT:Bob##", "text \"Leader: Alice\"", "text \"- Alice\"", "text \"- Bob\"");
        assertFalse(frames[0].contains("Accept Dave") || frames[1].contains("Accept Carol"), frames[0] + frames[1]);
        // Accepting saves Alice as leader, with Bob among the members.
        has(saved(), "\"leaderName\": \"Alice\"", "\"Bob\"");
    }

    @Test
    void leaderTakesInTheMemberWhoAccepts() throws Exception {
        party(dir, "Alice");
        // Carol's accept comes with no invite and is ignored. The invite typed as "bob" still
        // admits Bob's accept, and after the screen is closed his party's mark is whispered to
        // him.
        String out = play(dir, "Alice", "chat Carol whispers to you: ##MARKIT:ACCEPT:Carol##", "press P", "type bob", "click Invite",
                "chat Bob whispers to you: ##MARKIT:ACCEPT:Bob##", "frame",
                "close", "look 10 64 0", MARK_STANDARD);
        has(out, "text \"- Bob\"", "/msg Bob ##MARKIT:PING:10:64:0:0:16777215##");
        has(saved(), "\"Bob\"");
        assertFalse(out.contains("- Carol"), out);
    }

    @Test
    void memberLeavesAndPingsNoLonger() throws Exception {
        party(dir, "Alice", "Bob");
        // Bob leaves Alice's party. His later mark still shows locally at 10.5 m, but no whisper
        // is sent and no Leader line is drawn.
        String out = play(dir, "Bob", "press P", "click Leave Party", "frame", "close", "look 10 64 0",
                MARK_STANDARD, "frame");
        has(frames(out)[0], "text \"Create Party\"");
        has(frames(out)[1], "text \"10.5 m\"");
        assertFalse(out.contains("Leader:") || out.contains("/msg"), out);
    }

    @Test
    void personalSettingsSavedAndApplied() throws Exception {
        party(dir, "Alice", "Bob");
        // One Duration click gives 60s, three Distance clicks give 100, and both blinks are turned
        // off. Then a type-2 ping at 10 and a ping at 200 arrive.
        String[] frames = frames(play(dir, "Alice", "press P", "click Duration", "click Distance", "click Distance", "click Distance",
                "click Blink Danger", "click Blink Warning", "frame", "close",
                PING + "10:64:0:2:16777215##", PING + "200:64:0:0:16777215##", "wait 700", "frame"));
        has(frames[0], "text \"Duration: 60s\"", "text \"Distance: 100\"", "text \"Blink Danger: OFF\"", "text \"Blink Warning: OFF\"");
        // With blinking off, the danger label is still drawn at 700 ms.
        has(frames[1], "text \"10.5 m\" AAB20000");
        // 200.5 m is beyond the chosen distance of 100.
        assertFalse(frames[1].contains("200.5 m"), frames[1]);
        has(saved(), "\"durationMs\": 60000", "\"maxDistance\": 100", "\"blinkDanger\": false", "\"blinkWarning\": false");
    }

    @Test
    void partyKeptForTheNextStart() throws Exception {
        // The first run's single Distance click gives 1000, which is saved for the second run.
        play(dir, "Alice", "press P", "click Create Party", "click Distance");
        has(play(dir, "Alice", "press P", "frame"), "text \"Leader: Alice\"", "text \"Distance: 1000\"");
    }

    @Test
    void markersClearedOnLogoutRespawnAndDimensionChange() throws Exception {
        party(dir, "Alice", "Bob");
        String marker = PING + "3:64:4:0:16777215##";
        // The same marker is added before each of the three events, and each frame after an event
        // must lack it.
        String[] frames = frames(play(dir, "Alice", marker, "logout", "frame", marker, "respawn", "frame", marker, "dimension", "frame"));
        for (int i = 0; i < 3; i++) {
            assertFalse(frames[i].contains("5.7 m"), frames[i]);
        }
    }

    @Test
    void configFileSetsReachAndCooldown() throws Exception {
        party(dir, "Alice", "Bob");
        Files.writeString(dir.resolve("config/markit-common.toml"), "[\"Marker Settings\"]\nmaxMarkDistance = 20\nmarkCooldown = 0\n");
        // With reach 20 the block at 30 is refused. With cooldown 0 the marks at 10 and 5 both go
        // out back to back, unlike in noMarkFromTheCentreWithinTheCooldownOrOutOfReach.
        String out = play(dir, "Alice", "look 30 64 0", MARK_STANDARD, "look 10 64 0", MARK_STANDARD,
                "look 5 64 0", MARK_STANDARD);
        has(out, "PING:10:64:0:", "PING:5:64:0:");
        assertFalse(out.contains("PING:30:"), out);
    }
}
