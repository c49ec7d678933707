/*
 * Three kinds of ping, each with a default color, which can be looked up by ordinal.
 */
package com.example.markit;

public enum PingType {
    STANDARD(0xFFFFFF),
    WARNING(0xFFFF00),
    DANGER(0xFF0000);

    private final int defaultColor;

    PingType(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public static PingType fromOrdinal(int ordinal) {
        // An ordinal outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return values()[ordinal];
    }
}
