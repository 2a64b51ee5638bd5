/*
 * Builds and opens the inventory menus for browsing crates, previewing a crate's prizes and moving
 * through the crate and key editing screens. Each public method creates a new Bukkit inventory,
 * gets its size either as a fixed number or from CrateFile, and places prize stacks read from the
 * config or buttons from the plugin's ItemManager at fixed slots, then opens it for the player.
 * The title, lore and config-path text all comes from the static strings table. A class-load
 * initializer fills that table in a fixed order: first intConstants, then encodedParts, then each
 * entry decoded from a pair of parts. Crate prize keys in the config are 1-based slot numbers, and
 * the menus convert them to 0-based inventory indices.
 */
package dev.panda.crates.manager;

import com.google.common.collect.Lists;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.manager.types.EffectType;
import dev.panda.crates.manager.types.EnchantType;
import dev.panda.crates.manager.types.SoundType;
import dev.panda.crates.utilities.CC;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps no per-player state apart from the shared crate manager. Every call builds a fresh
 * inventory, so nothing a player changes in one opened menu is held in this object.
 */
public class GUIManager {

    /**
     * Read once, when the instance is created. A crate manager that Crates swaps in later is not
     * seen here, so this object must be built after Crates can return its manager.
     */
    private final CrateManager crateManager = Crates.get().getCrateManager();

    /**
     * The inventory has three rows (27 slots). addItem fills the first free slots in list order.
     * If there are more than 27 crates, addItem returns the extras as leftovers, and they are
     * dropped without notice.
     */
    public void getCrates(Player player) {
        Inventory inventory = Bukkit.createInventory(null, 27, CC.getSecondaryColor() + strings[0]);
        crateManager.getCratesList().forEach(crate -> inventory.addItem(Crates.get().getItemManager().getCrateItem(crate)));
        player.openInventory(inventory);
    }

    public void getCrate(Player player, String crateName) {
        Inventory inventory;

        // The config path is built as strings[1] + crateName + strings[2]. Bukkit accepts only
        // multiples of 9 up to 54 here, so any other stored size makes createInventory throw.
        inventory = Bukkit.createInventory(null, CrateFile.getConfig().getInt(strings[1] + crateName + strings[2]),
                crateManager.getCrateDisplayName(crateName));

        // A ConfigFile flag decides whether the preview adds a chance line to each prize. When the
        // flag is off, the else branch shows the stacks exactly as stored.
        if (ConfigFile.getConfig().getBoolean(strings[3])) {
            crateManager.getListCrateItems(crateName).forEach(key -> {
                // Keys are 1-based, so key "1" fills slot 0 and key "27" fills slot 26 of a
                // 27-slot crate. A key that isn't a number throws NumberFormatException and stops
                // the menu from opening.
                int slot = Integer.parseInt(key) - 1;

                // The stack is cloned so that the lore added below changes only the displayed
                // copy. Without the clone, the ItemStack held in the loaded config would pick up
                // the chance text.
                ItemStack itemStack = CrateFile.getConfig().getItemStack(strings[57] + crateName + strings[58] + key + strings[59]).clone();

                double chance = crateManager.getItemChance(crateName, key);

                // A prize with a chance of 0.00 is placed with no chance lore at all.
                if (chance == 0.00)
                    inventory.setItem(slot, itemStack);
                else {
                    // getItemMeta hands back a copy. The edited meta therefore has to be written
                    // back with setItemMeta, as done below, or the lore never reaches the stack.
                    ItemMeta meta = itemStack.getItemMeta();
                    // With no lore, a new two-line list (a header line, then the chance line)
                    // becomes the lore. With existing lore, the same kind of pair is appended
                    // after it, built from a different pair of strings entries.
                    if (!meta.hasLore()) {

                        List<String> lore = Lists.newArrayList();
                        // The chance is joined by plain string concatenation of a double. For
                        // example, 12.5 prints as "12.5" and 10 prints as "10.0", after the
                        // secondary colour code.
                        lore.addAll(CC.translate(Arrays.asList(strings[62], CC.getSecondaryColor() + strings[63] + chance)));
                        meta.setLore(lore);
                    } else {

                        List<String> lore = meta.getLore();
                        lore.addAll(CC.translate(Arrays.asList(strings[60], CC.getSecondaryColor() + strings[61] + chance)));
                        meta.setLore(lore);
                    }
                    itemStack.setItemMeta(meta);

                    inventory.setItem(slot, itemStack);
                }
            });
        } else {
            // Without the flag, the stored stacks go in uncloned and unchanged, so this path never
            // edits lore.
            crateManager.getListCrateItems(crateName).forEach(key -> {
                int slot = Integer.parseInt(key) - 1;
                inventory.setItem(slot, CrateFile.getConfig().getItemStack(strings[54] + crateName + strings[55] + key + strings[56]));
            });
        }

        player.openInventory(inventory);
    }

    /**
     * The edit view shows every key under the crate's items section, read straight from CrateFile
     * rather than through crateManager, with no filtering and no chance lore.
     */
    public void getCrateEditing(Player player, String crateName) {
        Inventory inventory = Bukkit.createInventory(null, CrateFile.getConfig().getInt(strings[4] + crateName + strings[5]),
                crateManager.getCrateEditDisplayName(crateName));

        // getConfigurationSection returns null when the path is missing. In that case getKeys
        // throws NullPointerException before the menu opens.
        CrateFile.getConfig().getConfigurationSection(strings[6] + crateName + strings[7]).getKeys(false).forEach(key -> {
            int slot = Integer.parseInt(key) - 1;
            inventory.setItem(slot, CrateFile.getConfig().getItemStack(strings[51] + crateName + strings[52] + key + strings[53]));
        });
        player.openInventory(inventory);
    }

    /**
     * This is a three-row hub: crate settings at slot 11, key settings at slot 15 and a back
     * button at slot 22, the centre of the bottom row.
     */
    public void getEditCrate(Player player, String crateName) {
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[8] + crateName + strings[9]));
        inventory.setItem(11, Crates.get().getItemManager().getCrateSetting(crateName));
        inventory.setItem(15, Crates.get().getItemManager().getCrateKeySetting(crateName));
        inventory.setItem(22, Crates.get().getItemManager().getBack());
        player.openInventory(inventory);
    }

    /**
     * Slots 10 to 16 are the middle seven slots of the second row, which spans slots 9 to 17. Slot
     * 22 again holds the back button below them.
     */
    public void getEditCrateSetting(Player player, String crateName) {
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor()
                + crateName + strings[10]));
        inventory.setItem(10, Crates.get().getItemManager().getCrateRenameSetting(crateName));
        inventory.setItem(11, Crates.get().getItemManager().getCrateItemSetting(crateName));
        inventory.setItem(12, Crates.get().getItemManager().getCrateSizeSetting(crateName));
        inventory.setItem(13, Crates.get().getItemManager().getCrateBroadcastSetting(crateName));
        inventory.setItem(14, Crates.get().getItemManager().getCratePrizeAmountSetting(crateName));
        inventory.setItem(15, Crates.get().getItemManager().getCrateEffectSetting(crateName));
        inventory.setItem(16, Crates.get().getItemManager().getSoon());
        inventory.setItem(22, Crates.get().getItemManager().getBack());
        player.openInventory(inventory);
    }

    public void getEditCrateItem(Player player, String crateName) {
        // A DISPENSER inventory is a 3x3 grid of nine slots. Slot 4 is the centre and slot 7 is
        // the bottom middle, so the crate item sits above the cancel button.
        Inventory inventory = Bukkit.createInventory(null, InventoryType.DISPENSER, CC.translate(CC.getSecondaryColor() + strings[11]));

        inventory.setItem(4, Crates.get().getItemManager().getCrateEditItem(crateName));
        inventory.setItem(7, Crates.get().getItemManager().getCancel());

        // Every slot still empty or holding AIR after the two placements gets a filler stack. In
        // the nine-slot grid that means the seven slots other than 4 and 7.
        for (int i = 0; i < inventory.getSize(); i++)
            if (inventory.getItem(i) == null || inventory.getItem(i).getType().equals(Material.AIR))
                inventory.setItem(i, Crates.get().getItemManager().getFill());

        player.openInventory(inventory);
    }

    public void getEditCrateSize(Player player) {
        // This is a single row of nine slots. Slots 0 to 5 offer every size Bukkit allows for a
        // chest inventory: 9, 18, 27, 36, 45 and 54, one row more per slot.
        Inventory inventory = Bukkit.createInventory(null, 9, CC.translate(CC.getSecondaryColor() + strings[12]));
        inventory.setItem(0, Crates.get().getItemManager().getSize(9));
        inventory.setItem(1, Crates.get().getItemManager().getSize(18));
        inventory.setItem(2, Crates.get().getItemManager().getSize(27));
        inventory.setItem(3, Crates.get().getItemManager().getSize(36));
        inventory.setItem(4, Crates.get().getItemManager().getSize(45));
        inventory.setItem(5, Crates.get().getItemManager().getSize(54));
        player.openInventory(inventory);
    }

    public void getEditCrateBroadcastSetting(Player player, String crateName) {
        // Slot 12 holds the broadcast message button and slot 14 the on/off status, either side of
        // the centre slot 13; the back button sits at slot 22.
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[13]));
        inventory.setItem(12, Crates.get().getItemManager().getCrateBroadcastMessage(crateName));
        inventory.setItem(14, Crates.get().getItemManager().getCrateBroadcastStatus(crateName));
        inventory.setItem(22, Crates.get().getItemManager().getBack());
        player.openInventory(inventory);
    }

    public void getEditCrateDeleteSetting(Player player, String crateName) {
        // This confirmation screen has only two buttons, yes at slot 11 and no at slot 15, and no
        // back button.
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[14]));
        inventory.setItem(11, Crates.get().getItemManager().getCrateDeleteYesSetting(crateName));
        inventory.setItem(15, Crates.get().getItemManager().getCrateDeleteNoSetting(crateName));
        player.openInventory(inventory);
    }

    public void getEditCrateKeySetting(Player player, String crateName) {
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor()
                + crateName + strings[15]));

        // These key settings use the same layout as the crate settings screen: slots 10 to 16
        // across the middle row and back at slot 22.
        inventory.setItem(10, Crates.get().getItemManager().getCrateKeyRenameSetting(crateName));
        inventory.setItem(11, Crates.get().getItemManager().getCrateKeyItemSetting(crateName));
        inventory.setItem(12, Crates.get().getItemManager().getCrateKeySoundSetting(crateName));
        inventory.setItem(13, Crates.get().getItemManager().getCrateKeyEnchantSetting(crateName));
        inventory.setItem(14, Crates.get().getItemManager().getEditChanceItem(crateName));
        inventory.setItem(15, Crates.get().getItemManager().getEditCommandsItem(crateName));
        inventory.setItem(16, Crates.get().getItemManager().getSoon());
        inventory.setItem(22, Crates.get().getItemManager().getBack());

        player.openInventory(inventory);
    }

    public void getEditCrateHologramItem(Player player, String crateName) {
        // This uses the same nine-slot layout as the crate item editor, but slot 7 holds the
        // hologram status button instead of cancel.
        Inventory inventory = Bukkit.createInventory(null, InventoryType.DISPENSER, CC.translate(CC.getSecondaryColor() + strings[16]));

        inventory.setItem(4, Crates.get().getItemManager().getCrateHologramItem(crateName));
        inventory.setItem(7, Crates.get().getItemManager().getCrateHologramItemStatus(crateName));

        // The empty slots are filled the same way as in getEditCrateItem, so only slots 4 and 7
        // keep their buttons.
        for (int i = 0; i < inventory.getSize(); i++)
            if (inventory.getItem(i) == null || inventory.getItem(i).getType().equals(Material.AIR))
                inventory.setItem(i, Crates.get().getItemManager().getFill());

        player.openInventory(inventory);
    }

    public void getEditCrateKeyItem(Player player, String crateName) {
        Inventory inventory = Bukkit.createInventory(null, InventoryType.DISPENSER, CC.translate(CC.getSecondaryColor() + strings[17]));

        // This uses the same layout as getEditCrateItem, with the crate's key item in the centre
        // slot.
        inventory.setItem(4, Crates.get().getItemManager().getCrateKeyItem(crateName));
        inventory.setItem(7, Crates.get().getItemManager().getCancel());

        for (int i = 0; i < inventory.getSize(); i++)
            if (inventory.getItem(i) == null || inventory.getItem(i).getType().equals(Material.AIR))
                inventory.setItem(i, Crates.get().getItemManager().getFill());

        player.openInventory(inventory);
    }

    public void getEditCrateKeySound(Player player, String crateName) {

        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[18]));

        // One stack is added per SoundType constant, in declaration order, starting at slot 0.
        for (SoundType sound : SoundType.values())
            inventory.addItem(sound.getItem());

        // With 27 slots, the status button goes to 27 - 5 = 22 and the back button to 27 - 6 = 21.
        // setItem overwrites whatever addItem put there, so these two slots show only the buttons.
        inventory.setItem(inventory.getSize() - 5, Crates.get().getItemManager().getCrateKeySoundStatus(crateName));

        inventory.setItem(inventory.getSize() - 6, Crates.get().getItemManager().getBack());

        player.openInventory(inventory);
    }

    public void getEditCrateKeyEnchant(Player player, String crateName) {

        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[19]));

        // The enchant options are added in EnchantType declaration order into the first free
        // slots.
        for (EnchantType enchant : EnchantType.values())
            inventory.addItem(enchant.getItem());

        // The three buttons go to 27 - 4 = 23 (level), 27 - 5 = 22 (status) and 27 - 6 = 21
        // (back), so the enchant options are shown only in slots 0 to 20.
        inventory.setItem(inventory.getSize() - 4, Crates.get().getItemManager().getCrateKeyEnchantLevelSetting());
        inventory.setItem(inventory.getSize() - 5, Crates.get().getItemManager().getCrateKeyEnchantStatus(crateName));
        inventory.setItem(inventory.getSize() - 6, Crates.get().getItemManager().getBack());

        player.openInventory(inventory);
    }

    public void getEditCratePrizeAmount(Player player, String crateName) {

        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[20]));

        // Slot 13 is the exact centre of the three-row inventory, and the back button goes to 27 -
        // 5 = 22, directly below it.
        inventory.setItem(13, Crates.get().getItemManager().getCratePrizeAmount(crateName));

        inventory.setItem(inventory.getSize() - 5, Crates.get().getItemManager().getBack());

        player.openInventory(inventory);
    }

    public void getEditCrateKeyEnchantLevel(Player player, String crateName) {
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[21]));

        // This uses the same layout as getEditCratePrizeAmount: the level item in the centre and
        // back at slot 22.
        inventory.setItem(13, Crates.get().getItemManager().getCrateKeyEnchantLevel(crateName));

        inventory.setItem(inventory.getSize() - 5, Crates.get().getItemManager().getBack());

        player.openInventory(inventory);
    }

    public void getEditCrateEffectType(Player player, String crateName) {

        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[22]));

        // Each EffectType builds its item for this crate, so the options can reflect the crate's
        // current effect. They are added in declaration order from slot 0.
        for (EffectType effect : EffectType.values())
            inventory.addItem(effect.getItem(crateName));

        // The remove button goes to 27 - 5 = 22 and the back button to 27 - 6 = 21, overwriting
        // any effect option that reached those slots.
        inventory.setItem(inventory.getSize() - 5, Crates.get().getItemManager().getRemoveCrateEffect(crateName));
        inventory.setItem(inventory.getSize() - 6, Crates.get().getItemManager().getBack());

        player.openInventory(inventory);
    }

    public void getCrateEffectShape(Player player, String crateName, String effect) {
        // The effect name passed in is shown unchanged on the slot 22 item, next to the back
        // button at slot 21.
        Inventory inventory = Bukkit.createInventory(null, 27, CC.translate(CC.getSecondaryColor() + strings[23]));
        inventory.setItem(21, Crates.get().getItemManager().getBack());
        inventory.setItem(22, Crates.get().getItemManager().getEffectSelected(effect));

        // The three shape choices sit at slots 11, 13 and 15, each with its own material and a
        // strings entry passed as the third argument.
        inventory.setItem(11, Crates.get().getItemManager().getEffectShape(Material.WOOL, crateName, strings[24]));
        inventory.setItem(13, Crates.get().getItemManager().getEffectShape(Material.WATER_LILY, crateName, strings[25]));
        inventory.setItem(15, Crates.get().getItemManager().getEffectShape(Material.SLIME_BALL, crateName, strings[26]));

        player.openInventory(inventory);
    }

    public void getCrateItemsForEditChance(Player player, String crateName) {

        // The size comes from the crate's config, like the preview, so each prize lands in the
        // same slot it has in the crate.
        Inventory inventory = Bukkit.createInventory(null, CrateFile.getConfig().getInt(strings[27] + crateName + strings[28]),
                CC.translate(CC.getSecondaryColor() + strings[29]));

        for (String key : crateManager.getListCrateItems(crateName)) {

            int slot = Integer.parseInt(key) - 1;

            ItemStack itemStack = CrateFile.getConfig().getItemStack(strings[30] + crateName + strings[31] + key + strings[32]).clone();

            // Empty and AIR stacks are skipped, and so are stained glass panes, so their slots
            // stay blank and only real prizes get a chance line.
            if (itemStack == null || itemStack.getType().equals(Material.AIR))
                continue;
            if (itemStack.getType().equals(Material.STAINED_GLASS_PANE))
                continue;

            // The chance is appended to every prize shown, with no zero-chance exception as in
            // getCrate.
            double chance = crateManager.getItemChance(crateName, key);

            ItemMeta meta = itemStack.getItemMeta();
            // The two lore branches match those in getCrate: a new two-line list, or two lines
            // appended after the existing lore. The stack is a clone, so the stored item is left
            // untouched.
            if (!meta.hasLore()) {

                List<String> lore = Lists.newArrayList();
                lore.addAll(CC.translate(Arrays.asList(strings[35], CC.getSecondaryColor() + strings[36] + chance)));
                meta.setLore(lore);
            } else {

                List<String> lore = meta.getLore();
                lore.addAll(CC.translate(Arrays.asList(strings[33], CC.getSecondaryColor() + strings[34] + chance)));
                meta.setLore(lore);
            }
            itemStack.setItemMeta(meta);

            inventory.setItem(slot, itemStack);
        }
        player.openInventory(inventory);
    }

    public void getEditCrateCommands(Player player, String crateName) {

        // This is sized like the crate itself, so each prize keeps its slot. Empty, AIR and
        // glass-pane stacks are filtered the same way as in the chance view.
        Inventory inventory = Bukkit.createInventory(null, CrateFile.getConfig().getInt(strings[37] + crateName + strings[38]),
                CC.translate(CC.getSecondaryColor() + strings[39]));

        for (String key : crateManager.getListCrateItems(crateName)) {
            int slot = Integer.parseInt(key) - 1;
            ItemStack itemStack = CrateFile.getConfig().getItemStack(strings[40] + crateName + strings[41]
                    + key + strings[42]).clone();

            if (itemStack == null || itemStack.getType().equals(Material.AIR))
                continue;
            if (itemStack.getType().equals(Material.STAINED_GLASS_PANE))
                continue;

            // The per-prize flag picks which of two strings entries follows the label line. For
            // example, status true uses strings[49] on fresh lore and strings[45] when appending.
            boolean status = crateManager.getStatusItemCommands(crateName, key);

            ItemMeta meta = itemStack.getItemMeta();
            if (!meta.hasLore()) {
                List<String> lore = Lists.newArrayList();
                lore.addAll(CC.translate(Arrays.asList(strings[47], CC.getSecondaryColor() + strings[48] + (status ? strings[49] : strings[50]))));
                meta.setLore(lore);
            } else {

                List<String> lore = meta.getLore();
                lore.addAll(CC.translate(Arrays.asList(strings[43], CC.getSecondaryColor() + strings[44] + (status ? strings[45] : strings[46]))));
                meta.setLore(lore);
            }
            itemStack.setItemMeta(meta);

            inventory.setItem(slot, itemStack);
        }
        player.openInventory(inventory);
    }


    /**
     * This table holds decoded text read by every menu method through fixed indices. It is filled
     * once at class load and never written again.
     */
    private static String[] strings;
    /**
     * These are raw parts paired as (text, key) inputs for the decoders. The field holds them only
     * while initStrings runs.
     */
    private static String[] encodedParts;
    /**
     * These index and size values are computed once. The other two initializers read them, so they
     * must exist first.
     */
    private static int[] intConstants;

    static {
        // The order matters: initEncodedParts and initStrings both index through intConstants, and
        // initStrings reads encodedParts. Running them in any other order would throw
        // NullPointerException during class loading.
        initIntConstants();
        initEncodedParts();
        initStrings();
    }

    private static void initStrings() {
        // intConstants[64] evaluates to 1 << (3 << 1) = 64, giving indices 0 to 63. That covers
        // every strings index the menu methods read.
        strings = new String[intConstants[64]];
        // Each slot is filled by one of four decoders. Each decoder takes a text part and a key
        // part, both picked out of encodedParts by intConstants indices.
        strings[intConstants[1]] = decryptDefault(encodedParts[intConstants[1]], encodedParts[intConstants[2]]);
        strings[intConstants[2]] = decryptDes(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
        strings[intConstants[3]] = decryptAes(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
        strings[intConstants[4]] = decryptDes(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
        strings[intConstants[5]] = decryptDes(encodedParts[intConstants[9]], encodedParts[intConstants[10]]);
        strings[intConstants[6]] = decryptXor(encodedParts[intConstants[14]], encodedParts[intConstants[11]]);
        strings[intConstants[7]] = decryptXor(encodedParts[intConstants[15]], encodedParts[intConstants[16]]);
        strings[intConstants[8]] = decryptDes(encodedParts[intConstants[17]], encodedParts[intConstants[12]]);
        strings[intConstants[9]] = decryptXor(encodedParts[intConstants[18]], encodedParts[intConstants[23]]);
        strings[intConstants[10]] = decryptDefault(encodedParts[intConstants[19]], encodedParts[intConstants[24]]);
        strings[intConstants[14]] = decryptDes(encodedParts[intConstants[25]], encodedParts[intConstants[26]]);
        strings[intConstants[11]] = decryptDefault(encodedParts[intConstants[13]], encodedParts[intConstants[27]]);
        strings[intConstants[15]] = decryptXor(encodedParts[intConstants[28]], encodedParts[intConstants[29]]);
        strings[intConstants[16]] = decryptXor(encodedParts[intConstants[30]], encodedParts[intConstants[0]]);
        strings[intConstants[17]] = decryptDes(encodedParts[intConstants[31]], encodedParts[intConstants[32]]);
        strings[intConstants[12]] = decryptXor(encodedParts[intConstants[33]], encodedParts[intConstants[34]]);
        strings[intConstants[18]] = decryptAes("", "");
        strings[intConstants[23]] = decryptDes("", "");
        strings[intConstants[19]] = decryptXor("", "");
        strings[intConstants[24]] = decryptXor("", "");
        strings[intConstants[25]] = decryptAes("", "");
        strings[intConstants[26]] = decryptDefault("", "");
        strings[intConstants[13]] = decryptAes("", "");
        strings[intConstants[27]] = decryptDes("", "");
        strings[intConstants[28]] = decryptDes("", "");
        strings[intConstants[29]] = decryptDefault("", "");
        strings[intConstants[30]] = decryptDes("", "");
        strings[intConstants[0]] = decryptXor("", "");
        strings[intConstants[31]] = decryptDes("", "");
        strings[intConstants[32]] = decryptAes("", "");
        strings[intConstants[33]] = decryptDes("", "");
        strings[intConstants[34]] = decryptDes("", "");
        strings[intConstants[35]] = decryptXor("", "");
        strings[intConstants[36]] = decryptDes("", "");
        strings[intConstants[37]] = decryptAes("", "");
        strings[intConstants[38]] = decryptDes("", "");
        strings[intConstants[20]] = decryptDes("", "");
        strings[intConstants[39]] = decryptXor("", "");
        strings[intConstants[40]] = decryptDes("", "");
        strings[intConstants[41]] = decryptDefault("", "");
        strings[intConstants[42]] = decryptDes("", "");
        strings[intConstants[43]] = decryptAes("", "");
        strings[intConstants[44]] = decryptXor("", "");
        strings[intConstants[45]] = decryptDefault("", "");
        strings[intConstants[46]] = decryptDefault("", "");
        strings[intConstants[21]] = decryptAes("", "");
        strings[intConstants[47]] = decryptXor("", "");
        strings[intConstants[48]] = decryptAes("", "");
        strings[intConstants[49]] = decryptXor("", "");
        strings[intConstants[50]] = decryptDefault("", "");
        strings[intConstants[51]] = decryptXor("", "");
        strings[intConstants[52]] = decryptXor("", "");
        strings[intConstants[53]] = decryptDes("", "");
        strings[intConstants[54]] = decryptDes("", "");
        strings[intConstants[22]] = decryptAes("", "");
        strings[intConstants[55]] = decryptDes("", "");
        strings[intConstants[56]] = decryptDefault("", "");
        strings[intConstants[57]] = decryptDes("", "");
        strings[intConstants[58]] = decryptDefault("", "");
        strings[intConstants[59]] = decryptXor("", "");
        strings[intConstants[60]] = decryptDefault("", "");
        strings[intConstants[61]] = decryptDefault("", "");
        strings[intConstants[62]] = decryptAes("", "");
        strings[intConstants[63]] = decryptDefault("", "");
        // The parts are dropped once every entry is decoded. Any later use of encodedParts would
        // hit null, so initStrings can only run once.
        encodedParts = null;
    }

    // The encoded parts are taken from the source file name recorded in the stack trace.
    private static void initEncodedParts() {
        // getFileName may return null when the stack frame has no source file recorded. The
        // indexOf call would then throw, and class loading would fail.
        String src = new Exception().getStackTrace()[intConstants[1]].getFileName();
        int srcBeginIdx = src.indexOf("") + intConstants[2];
        int srcEndIdx = src.lastIndexOf("");
        // The text between the two markers is split into the list of parts that initStrings pairs
        // up.
        encodedParts = src.substring(srcBeginIdx, srcEndIdx).split("");
    }


    /**
     * A message digest of the key string serves as the raw key bytes. The Base64-decoded input is
     * deciphered and read as UTF-8.
     */
    private static String decryptDefault(String encryptedString, String encryptionKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConstants[3] evaluates to 1 << 1 = 2, which is Cipher.DECRYPT_MODE, so init sets
            // the cipher up to decrypt. All three cipher-based decoders use this mode.
            cipher.init(intConstants[3], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedString, String encryptionKey) {
        try {
            // DES needs an 8-byte key. intConstants[9] evaluates to 1 << 3 = 8, so Arrays.copyOf
            // keeps just the first 8 digest bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encryptedString, String encryptionKey) {
        // The input is Base64-decoded and read as UTF-8 text before the XOR. Malformed Base64
        // throws IllegalArgumentException, which is not caught here, unlike in the cipher
        // decoders.
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decryptedString = new StringBuilder();
        // The key index starts at intConstants[1] and then increases by one for each character.
        int keyPosition = intConstants[1];
        char[] keyChars = encryptionKey.toCharArray();
        for (char strChar : encryptedString.toCharArray()) {
            // The modulo cycles through the key. With a three-character key, the 1st, 4th and 7th
            // characters of the text share one key character. An empty key with non-empty text
            // makes this divide by zero and throw ArithmeticException.
            decryptedString.append((char) (strChar ^ keyChars[keyPosition % keyChars.length]));
            keyPosition++;
        }
        return String.valueOf(decryptedString);
    }

    private static String decryptAes(String encryptedString, String encryptionKey) {
        try {
            // The full digest is used as the AES key, so the digest length must be 16, 24 or 32
            // bytes or init fails. That failure is caught below and turns into a null result.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(intConstants[3], keySpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        // There are 65 slots. Index 64 holds the size of the strings table, and the lower indices
        // are used as indexes and parameters by the other initializers.
        intConstants = new int[65];
        intConstants[0] = 0x7d ^ 0x66;
        intConstants[1] = (0xf5 ^ 0xc4) & ~(0x52 ^ 0x63);
        // The values are built from XOR, shifts and string lengths: " ".length() is 1 and "
        // ".length() is 3. Every value is fixed once this method returns.
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << (" ".length() << " ".length());
        intConstants[6] = (0x24 ^ 0x21) << (0x18 ^ 0x1d) ^ 53 + 119 - 9 + 2;
        intConstants[7] = "   ".length() << " ".length();
        intConstants[8] = 0x44 ^ 0x75 ^ (0x9c ^ 0x87) << " ".length();
        intConstants[9] = " ".length() << "   ".length();
        intConstants[10] = (0xb ^ 0x28) << (" ".length() << " ".length()) ^ 44 + 102 - 36 + 23;
        intConstants[11] = 0x4b ^ 0x40;
        intConstants[12] = (0xac ^ 0x89) << (" ".length() << " ".length()) ^ 28 + 147 - 142 + 122;
        intConstants[13] = (118 + 56 - 94 + 47 ^ (0x51 ^ 0x4c) << (" ".length() << " ".length())) << " ".length();
        intConstants[14] = (0x36 ^ 0x33) << " ".length();
        intConstants[15] = "   ".length() << (" ".length() << " ".length());
        intConstants[16] = 0xed ^ 0x9a ^ (0xb2 ^ 0x8f) << " ".length();
        intConstants[17] = (0x72 ^ 0x75) << " ".length();
        intConstants[18] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[19] = (0xd8 ^ 0xa3 ^ (0x38 ^ 1) << " ".length()) << " ".length();
        intConstants[20] = ((0x11 ^ 2) << "   ".length() ^ 38 + 125 - 138 + 120) << (" ".length() << " ".length());
        intConstants[21] = 0x51 ^ 0x7c;
        intConstants[22] = (0xac ^ 0xbd ^ (0x94 ^ 0x91) << " ".length()) << " ".length();
        intConstants[23] = 0x44 ^ 0x55;
        intConstants[24] = 0x2b ^ 6 ^ (0xb3 ^ 0xac) << " ".length();
        intConstants[25] = ((0xa9 ^ 0x84) << " ".length() ^ (0x26 ^ 0x79)) << (" ".length() << " ".length());
        intConstants[26] = "   ".length() << (0x17 ^ 0x12) ^ (0xff ^ 0x8a);
        intConstants[27] = 2 ^ 0x15;
        intConstants[28] = "   ".length() << "   ".length();
        intConstants[29] = (0x3c ^ 0x1f) << (" ".length() << " ".length()) ^ 124 + 62 - 166 + 129;
        intConstants[30] = (0x81 ^ 0x8c) << " ".length();
        intConstants[31] = (0x33 ^ 0x34) << (" ".length() << " ".length());
        intConstants[32] = 0x6c ^ 0x29 ^ (6 ^ 0xd) << "   ".length();
        intConstants[33] = (0xca ^ 0xc5) << " ".length();
        intConstants[34] = 0x1c ^ 3;
        intConstants[35] = " ".length() << (9 ^ 0xc);
        intConstants[36] = 4 ^ 0x25;
        intConstants[37] = (0x89 ^ 0x98) << " ".length();
        intConstants[38] = 36 + 25 - -21 + 59 ^ (0x18 ^ 0x4f) << " ".length();
        intConstants[39] = 169 + 137 - 179 + 58 ^ (0xb8 ^ 0x9f) << (" ".length() << " ".length());
        intConstants[40] = (13 + 121 - 11 + 58 ^ (0x5c ^ 0xf) << " ".length()) << " ".length();
        intConstants[41] = "   ".length() << (" ".length() << " ".length()) ^ (0xb ^ 0x20);
        intConstants[42] = (0x78 ^ 0x7d) << "   ".length();
        intConstants[43] = (0x6a ^ 0x73) << " ".length() ^ (0x1f ^ 4);
        intConstants[44] = (34 + 37 - 64 + 154 ^ (0x73 ^ 0x5e) << (" ".length() << " ".length())) << " ".length();
        intConstants[45] = 111 + 154 - 166 + 78 ^ (0x50 ^ 0x1d) << " ".length();
        intConstants[46] = (42 + 27 - 48 + 132 ^ (0x18 ^ 0x51) << " ".length()) << (" ".length() << " ".length());
        intConstants[47] = (48 + 104 - 23 + 30 ^ (0x9c ^ 0x8d) << "   ".length()) << " ".length();
        intConstants[48] = (0xaf ^ 0xa4) << (" ".length() << " ".length()) ^ "   ".length();
        intConstants[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[50] = 0x1e ^ 0x2f;
        intConstants[51] = (0xe0 ^ 0x85 ^ (0x44 ^ 0x5b) << (" ".length() << " ".length())) << " ".length();
        intConstants[52] = 0x9a ^ 0xa9;
        intConstants[53] = (0xb ^ 6) << (" ".length() << " ".length());
        intConstants[54] = 0x23 ^ 0x16;
        intConstants[55] = 0x5c ^ 0x51 ^ (0xc ^ 0x11) << " ".length();
        intConstants[56] = ((0xa5 ^ 0xbc) << (" ".length() << " ".length()) ^ (0x3b ^ 0x58)) << "   ".length();
        intConstants[57] = 0xad ^ 0x94;
        intConstants[58] = (0xa8 ^ 0xb5) << " ".length();
        intConstants[59] = 0x3d ^ 6;
        intConstants[60] = (0xb5 ^ 0x9e ^ (0x7c ^ 0x75) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        intConstants[61] = 0x4e ^ 0x73;
        intConstants[62] = (151 + 110 - 104 + 16 ^ (0x1f ^ 0x46) << " ".length()) << " ".length();
        intConstants[63] = 0x89 ^ 0xb4 ^ " ".length() << " ".length();
        // This is 1 << (3 << 1) = 64, the length initStrings gives the strings table.
        intConstants[64] = " ".length() << ("   ".length() << " ".length());
    }

}
