// Stands in for Minecraft's HitResult: what the crosshair hit.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK, ENTITY }

    private final Type type;

    protected HitResult(Type type) {
        this.type = type;
    }

    public Type m_6662_() {
        return type;
    }
}
