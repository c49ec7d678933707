// Stands in for Minecraft's LocalPlayer: a profile, a position and the block under the crosshair.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private final GameProfile profile;
    public Vec3 position;
    public BlockPos lookedAt;

    public LocalPlayer(GameProfile profile, Vec3 position) {
        this.profile = profile;
        this.position = position;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /**
     * No ray is cast here: the set block counts as hit if it lies within distance of the player's
     * position.
     */
    public HitResult m_19907_(double distance, float partialTick, boolean hitFluids) {
        boolean inReach = lookedAt != null
                && lookedAt.m_203198_(position.f_82479_, position.f_82480_, position.f_82481_) <= distance * distance;
        return new BlockHitResult(inReach ? HitResult.Type.BLOCK : HitResult.Type.MISS, lookedAt);
    }
}
