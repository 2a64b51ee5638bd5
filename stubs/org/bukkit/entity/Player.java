// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {

    String getName();

    World getWorld();

    Location getLocation();

    boolean isSneaking();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    void updateInventory();

    void openInventory(Inventory inventory);

    void playSound(Location location, Sound sound, float volume, float pitch);

    Spigot spigot();

    /**
     * The Spigot additions to a player; the server's player overrides what it supports.
     */
    class Spigot {

        /**
         * Shows particleCount particles of the effect at the location to this player, spread by the
         * offsets and moving at the speed.
         */
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                               float offsetZ, float speed, int particleCount, int radius) {
            throw new UnsupportedOperationException("Not supported by this player");
        }
    }
}
