/*
 * Holds one party's leader, member names and shared marker settings; fields missing from loaded
 * JSON keep these defaults.
 */
package com.example.markit.party;

import java.util.ArrayList;
import java.util.List;

public class PartyData {
    public String leaderName = "";
    public List<String> members = new ArrayList<>();

    public int durationMs = 30000;
    public int maxDistance = 500;
    public int mainColor = 0xFFFFFF;
    public boolean blinkDanger = true;
    public boolean blinkWarning = true;
}
