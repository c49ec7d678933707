// Stands in for Minecraft's BlockPos: a block's coordinates.
package net.minecraft.core;

/**
 * Holds a block's integer coordinates and gives the squared distance from a point to the block's
 * center.
 */
public record BlockPos(int x, int y, int z) {
    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public double m_203198_(double px, double py, double pz) {
        double dx = x + 0.5 - px;
        double dy = y + 0.5 - py;
        double dz = z + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
    }
}
