// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockBreakEvent extends BlockEvent {

    public BlockBreakEvent(Player player, Block block) {
        super(player, block);
    }
}
