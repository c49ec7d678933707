// Stands in for Minecraft's Camera: it stands at the player's position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 m_90583_() {
        return Minecraft.m_91087_().f_91074_.position;
    }
}
