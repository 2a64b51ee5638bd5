// Stand-in for the Bukkit server API (1.8 era): only the members this plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * A stack of items: type, amount, durability and meta. getItemMeta hands out a copy, which only
 * takes effect once it is set back.
 */
public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private short durability;
    private Meta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public ItemMeta getItemMeta() {
        // Air gets an empty meta here, unlike Bukkit, which gives null for air; only skulls get a
        // typed meta.
        return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullItemMeta() : new Meta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : (Meta) itemMeta.clone();
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        Meta withEnchant = (Meta) getItemMeta();
        withEnchant.addEnchant(enchantment, level, true);
        meta = withEnchant;
    }

    /**
     * Alike in all but the amount.
     */
    public boolean isSimilar(ItemStack other) {
        // An empty meta that was set differs from none here, unlike Bukkit: a PAPER stack and one
        // given setItemMeta(getItemMeta()) unchanged are not similar.
        return other != null && type == other.type && durability == other.durability
                && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.meta = meta == null ? null : meta.clone();
        return copy;
    }

    private static class Meta implements ItemMeta {

        private String displayName;
        private List<String> lore;
        private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public boolean hasLore() {
            return lore != null;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
            return !Objects.equals(enchants.put(enchantment, level), level);
        }

        @Override
        public Meta clone() {
            try {
                Meta copy = (Meta) super.clone();
                copy.enchants = new LinkedHashMap<>(enchants);
                return copy;
            } catch (CloneNotSupportedException exception) {
                throw new AssertionError(exception);
            }
        }

        @Override
        public boolean equals(Object object) {
            if (object == null || object.getClass() != getClass()) {
                return false;
            }
            Meta other = (Meta) object;
            return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore)
                    && enchants.equals(other.enchants);
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore, enchants);
        }
    }

    private static class SkullItemMeta extends Meta implements SkullMeta {

        /**
         * The owner is left out of equals, unlike Bukkit, so skulls with different owners are
         * similar here.
         */
        private String owner;

        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }
    }
}
