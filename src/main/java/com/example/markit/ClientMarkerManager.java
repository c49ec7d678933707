/*
 * Keeps the client's markers in one static list, in insertion order. addMarker appends and
 * clearOldestMarker drops the head. getMarkers first purges markers past their lifetime or beyond
 * the allowed distance from the given position, using the party's settings in place of config
 * ones.
 */
package com.example.markit;

import com.example.markit.party.PartyManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class ClientMarkerManager {
    public static class Marker {
        public BlockPos pos;
        public int color;
        public PingType pingType;
        public long creationTime;

        public Marker(BlockPos pos, int color, PingType pingType) {
            this.pos = pos;
            this.color = color;
            this.pingType = pingType;
            // Creation time drives both expiry in getMarkers and the blink phase during rendering.
            this.creationTime = System.currentTimeMillis();
        }
    }

    private static final List<Marker> markers = new ArrayList<>();

    public static void addMarker(BlockPos pos, int color, PingType pingType) {
        markers.add(new Marker(pos, color, pingType));
    }

    public static List<Marker> getMarkers(Vec3 playerPos) {
        // Purge old markers
        long duration = MarkItConfig.MARKER_DURATION.get();
        double maxDist = MarkItConfig.MAX_MARK_DISTANCE.get();
        
        if (PartyManager.getParty() != null) {
            duration = PartyManager.getParty().durationMs;
            maxDist = PartyManager.getParty().maxDistance;
        }

        long now = System.currentTimeMillis();
        long finalDuration = duration;
        // Example: with a 30,000 ms duration, a marker created 30,001 ms ago is removed, while one
        // exactly 30,000 ms old stays.
        markers.removeIf(m -> now - m.creationTime > finalDuration);

        // Purge distance-far markers
        if (playerPos != null) {
            double finalMaxDist = maxDist;
            markers.removeIf(m -> {
                double dist = Math.sqrt(m.pos.m_203198_(playerPos.f_82479_, playerPos.f_82480_, playerPos.f_82481_));
                return dist > finalMaxDist;
            });
        }
        // Returns the shared list itself, so any change a caller makes to it affects every later
        // pass.
        return markers;
    }

    public static void clearOldestMarker() {
        if (!markers.isEmpty()) {
            markers.remove(0);
        }
    }

    public static void removeMarker(BlockPos pos) {
        markers.removeIf(m -> m.pos.equals(pos));
    }

    public static void clear() {
        markers.clear();
    }
}
