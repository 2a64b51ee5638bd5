// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * A player's action on a block, which a listener may cancel.
 */
public abstract class BlockEvent {

    private final Player player;
    private final Block block;
    private boolean cancelled;

    protected BlockEvent(Player player, Block block) {
        this.player = player;
        this.block = block;
    }

    public Player getPlayer() {
        return player;
    }

    public Block getBlock() {
        return block;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
