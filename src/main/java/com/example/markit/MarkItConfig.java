/*
 * Declares two Forge config specs: a common one holding four range-limited integer marker settings
 * in one section, and a client one holding a blink toggle. All handles and both specs are created
 * once in the static initializer, and the specs are fixed once built.
 */
package com.example.markit;

import net.minecraftforge.common.ForgeConfigSpec;

public class MarkItConfig {
    /**
     * Public and static, but used here only for the common spec; the client setting gets its own
     * builder below.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec COMMON_CONFIG;

    // Marker Settings
    public static final ForgeConfigSpec.IntValue MAX_MARK_DISTANCE;
    public static final ForgeConfigSpec.IntValue MARKER_DURATION;
    public static final ForgeConfigSpec.IntValue MARK_COOLDOWN;
    public static final ForgeConfigSpec.IntValue MAX_MARKERS_PER_PLAYER;

    // Client Only
    public static final ForgeConfigSpec CLIENT_CONFIG;
    public static final ForgeConfigSpec.BooleanValue BLINK_ENABLED;

    static {
        // Every value defined between this push and the matching pop is nested under this section
        // name, so the pop has to come before build.
        BUILDER.push("Marker Settings");

        MAX_MARK_DISTANCE = BUILDER
                .comment("Maximum distance in blocks for placing markers (default: 500)")
                .defineInRange("maxMarkDistance", 500, 1, 10000);

        MARKER_DURATION = BUILDER
                .comment("Duration in milliseconds that markers remain active (default: 30000 = 30 seconds)")
                .defineInRange("markerDuration", 30000, 1000, 600000);

        MARK_COOLDOWN = BUILDER
                .comment("Cooldown in milliseconds between placing markers (default: 1000 = 1 second)")
                .defineInRange("markCooldown", 1000, 0, 60000);

        MAX_MARKERS_PER_PLAYER = BUILDER
                .comment("Maximum number of active markers per player (default: 2)")
                .defineInRange("maxMarkersPerPlayer", 2, 1, 100);

        BUILDER.pop();
        // Built after the four marker values, so it contains exactly those; a value added to
        // BUILDER after this line would not be part of COMMON_CONFIG.
        COMMON_CONFIG = BUILDER.build();

        // A separate builder keeps enableBlinking out of COMMON_CONFIG, so it appears only in
        // CLIENT_CONFIG.
        ForgeConfigSpec.Builder clientBuilder = new ForgeConfigSpec.Builder();
        clientBuilder.push("Client Settings");
        BLINK_ENABLED = clientBuilder
                .comment("Enable blinking animation for Warning and Danger markers")
                .define("enableBlinking", true);
        clientBuilder.pop();
        CLIENT_CONFIG = clientBuilder.build();
    }
}
