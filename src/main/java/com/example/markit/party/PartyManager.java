/*
 * Keeps a single party in static state and persists it as pretty-printed JSON at
 * config/markit_party.json. Creating or leaving a party replaces or empties that state and saves
 * it at once. Invite lists live only in memory and are never written out. Until load runs,
 * getParty returns a default party with no leader.
 */
package com.example.markit.party;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class PartyManager {
    private static PartyData currentParty = new PartyData();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final List<String> pendingInvites = new ArrayList<>();
    private static final List<String> sentInvites = new ArrayList<>();

    public static PartyData getParty() { return currentParty; }
    /**
     * A missing file keeps the current party; an empty file makes Gson return null, which is also
     * ignored, and read errors are only printed.
     */
    public static void load() { File file = getConfigFile(); if (file.exists()) { try (FileReader reader = new FileReader(file)) { PartyData data = GSON.fromJson(reader, PartyData.class); if (data != null) currentParty = data; } catch (IOException e) { e.printStackTrace(); } } }

    /**
     * Parent folders are created first so the first save works when no config folder exists.
     */
    public static void save() { File file = getConfigFile(); file.getParentFile().mkdirs(); try (FileWriter writer = new FileWriter(file)) { GSON.toJson(currentParty, writer); } catch (IOException e) { e.printStackTrace(); } }

    private static File getConfigFile() { return new File(Minecraft.m_91087_().f_91069_, "config/markit_party.json"); }

    // --- ЛОГИКА ПАТИ ---
    public static boolean isLeader(String playerName) {
        return currentParty != null && currentParty.leaderName.equals(playerName);
    }

    public static boolean isInParty(String playerName) {
        if (currentParty == null) return false;
        // The leader counts as a member even when absent from the list.
        if (currentParty.leaderName.equals(playerName)) return true;
        return currentParty.members.contains(playerName);
    }


    public static void createParty(String playerName) {
        currentParty = new PartyData();
        currentParty.leaderName = playerName;
        currentParty.members.add(playerName);
        save();
    }

    /**
     * A leader gets a fresh PartyData, so the settings reset to defaults; anyone else keeps the
     * settings but loses leader and members.
     */
    public static void leaveParty(String playerName) {
        if (currentParty.leaderName.equals(playerName)) {
            currentParty = new PartyData(); // Лидер распустил группу
        } else {
            currentParty.members.clear();
            currentParty.leaderName = "";
        }
        save();
    }

    // --- УПРАВЛЕНИЕ ПРИГЛАШЕНИЯМИ ---
    public static List<String> getPendingInvites() { return pendingInvites; }
    /**
     * Duplicates are matched case-sensitively here, unlike removeSentInvite.
     */
    public static void addPendingInvite(String fromPlayer) { if (!pendingInvites.contains(fromPlayer)) pendingInvites.add(fromPlayer); }
    public static void removePendingInvite(String fromPlayer) { pendingInvites.remove(fromPlayer); }
    public static void addSentInvite(String toPlayer) { sentInvites.add(toPlayer); }
    /**
     * Matches case-insensitively and drops every match, so after sending to "Alex", a reply from
     * "alex" returns true.
     */
    public static boolean removeSentInvite(String fromPlayer) { return sentInvites.removeIf(name -> name.equalsIgnoreCase(fromPlayer)); }
}
