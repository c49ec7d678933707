// Stands in for Minecraft's BlockHitResult: a hit on a block, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(Type type, BlockPos blockPos) {
        super(type);
        this.blockPos = blockPos;
    }

    public BlockPos m_82425_() {
        return blockPos;
    }
}
