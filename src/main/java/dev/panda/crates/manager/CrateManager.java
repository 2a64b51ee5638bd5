/*
 * Manages crates whose settings live in the CrateFile configuration. It writes a full default
 * entry for a new crate, reads and updates each per-crate setting, builds the crate and key
 * ItemStacks from those settings, hands out keys and rolls prizes when a key is used. Every
 * configuration path is built by joining slots of the static strings table around the crate name,
 * item id or location id. The static initializer fills ints, then rawStrings, then strings, and
 * every method depends on that having finished. Each method that writes the crate configuration
 * calls saveAll before returning.
 */
package dev.panda.crates.manager;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.language.Language;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Lombok generates a getter and setter for each instance field; it skips getCrates because a
 * method of that name is already declared, and class-level annotations leave the static tables
 * alone.
 */
@Setter
@Getter
@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class CrateManager {

    // Plugin instance captured when the manager is constructed; giveRandomItem and setCrateEffect
    // use it for the shared random source, the effect manager and the crate manager.
    private Crates plugin = Crates.get();
    // Maps a player name to the crate that player is editing. Keys are names rather than Player
    // objects, so an entry outlives the Player instance that created it.
    public Map<String, String> edit = Maps.newHashMap();
    // Crate names collected by loadCrates, without duplicates; createCrate and deleteCrate do not
    // touch it, so it holds the names present whenever loadCrates ran, plus whatever it already
    // held.
    public List<String> crates = Lists.newArrayList();

    // Decoded text for every configuration path piece, message key and default value used below;
    // slot k is filled once by initStrings and read as strings[ints[k]].
    private static String[] strings;
    // Encoded value/key pairs taken from the class's file name; only initStrings reads it, and it
    // is set to null as soon as decoding ends.
    private static String[] rawStrings;
    // Index table in which ints[k] holds k for k from 0 to 258, so every ints[k] expression in
    // this class evaluates to the number k.
    private static int[] ints;

    static {
        // Order matters: initRawStrings and initStrings both index through ints, and initStrings
        // reads rawStrings, so ints must exist first and rawStrings before strings. An exception
        // thrown here reaches callers as ExceptionInInitializerError on first use of the class.
        initInts();
        initRawStrings();
        initStrings();
    }


    // Writes a complete default entry for a new crate, replacing whatever was stored at these
    // paths, and saves once at the end. Defaults that embed the crate name, such as display names
    // and lore, come from the getCrate*Default helpers.
    public void createCrate(String crate) {
        // Because ints[k] is k, ints[1] != ints[0] stores true, ints[0] != 0 stores false, and
        // ints[1], ints[0], ints[5] and ints[27] store the plain numbers 1, 0, 5 and 27.
        CrateFile.getConfig().set(strings[ints[0]] + crate + strings[ints[1]], ints[1]);
        CrateFile.getConfig().set(strings[ints[2]] + crate + strings[ints[3]], ints[1] != ints[0]);
        CrateFile.getConfig().set(strings[ints[4]] + crate + strings[ints[5]], this.getCrateBroadcastDefaultMessage());
        CrateFile.getConfig().set(strings[ints[6]] + crate + strings[ints[7]], this.getCrateDefaultDisplayName(crate));
        CrateFile.getConfig().set(strings[ints[8]] + crate + strings[ints[9]], strings[ints[10]]);
        CrateFile.getConfig().set(strings[ints[11]] + crate + strings[ints[12]], ints[0]);
        CrateFile.getConfig().set(strings[ints[13]] + crate + strings[ints[14]], this.getCrateDefaultLore(crate));
        CrateFile.getConfig().set(strings[ints[15]] + crate + strings[ints[16]], this.getCrateKeyDefaultDisplayName(crate));
        CrateFile.getConfig().set(strings[ints[17]] + crate + strings[ints[18]], strings[ints[19]]);
        CrateFile.getConfig().set(strings[ints[20]] + crate + strings[ints[21]], ints[0]);
        CrateFile.getConfig().set(strings[ints[22]] + crate + strings[ints[23]], ints[1] != ints[0]);
        CrateFile.getConfig().set(strings[ints[24]] + crate + strings[ints[25]], this.getCrateKeyDefaultSound());
        CrateFile.getConfig().set(strings[ints[26]] + crate + strings[ints[27]], ints[1] != ints[0]);
        CrateFile.getConfig().set(strings[ints[28]] + crate + strings[ints[29]], this.getCrateKeyDefaultEnchant());
        CrateFile.getConfig().set(strings[ints[30]] + crate + strings[ints[31]], ints[5]);
        CrateFile.getConfig().set(strings[ints[32]] + crate + strings[ints[33]], this.getCrateKeyDefaultLore(crate));
        // ints[flag ? 1 : 0] != ints[0] is true exactly when flag is true, so these hologram
        // defaults are written only when the plugin configuration has the boolean at strings[34]
        // set; otherwise the crate gets nothing at these paths.
        if (ints[ConfigFile.getConfig().getBoolean(strings[ints[34]]) ? 1 : 0] != ints[0]) {
            CrateFile.getConfig().set(strings[ints[35]] + crate + strings[ints[36]], ints[1] != ints[0]);
            CrateFile.getConfig().set(strings[ints[37]] + crate + strings[ints[38]], strings[ints[39]]);
            CrateFile.getConfig().set(strings[ints[40]] + crate + strings[ints[41]], ints[0]);
            CrateFile.getConfig().set(strings[ints[42]] + crate + strings[ints[43]], this.getCrateDefaultHologram());
            CrateFile.getConfig().set(strings[ints[44]] + crate + strings[ints[45]], Collections.EMPTY_MAP);
        }
        CrateFile.getConfig().set(strings[ints[46]] + crate + strings[ints[47]], ints[27]);
        // Seeds the first prize entry under the item id 1, the number ints[1] concatenated into
        // the path: the default sugar-cane item, the value 50.0, false and an empty map.
        CrateFile.getConfig().set(strings[ints[48]] + crate + strings[ints[49]] + ints[1] + strings[ints[50]], this.getDefaultCrateItem());
        CrateFile.getConfig().set(strings[ints[51]] + crate + strings[ints[52]] + ints[1] + strings[ints[53]], 50.0);
        CrateFile.getConfig().set(strings[ints[54]] + crate + strings[ints[55]] + ints[1] + strings[ints[56]], ints[0] != 0);
        CrateFile.getConfig().set(strings[ints[57]] + crate + strings[ints[58]] + ints[1] + strings[ints[59]], Collections.EMPTY_MAP);
        CrateFile.getConfig().set(strings[ints[60]] + crate + strings[ints[61]], Collections.EMPTY_MAP);
        CrateFile.getConfig().saveAll();
    }

    // Tears a crate down: for each placed location it cancels any stored task, removes the
    // hologram and deletes the location, then nulls the whole crate entry and saves. The location
    // section must exist, otherwise getCrateLocationList throws on the null section.
    public void deleteCrate(String crate) {
        // Read once before the loop. removeHologram receives the block location shifted by 0.5 on
        // x and z and by this height on y; a crate at 10, 64, -4 with height 2.0 gives 10.5, 66.0,
        // -3.5.
        double hologramHeight = ConfigFile.getConfig().getDouble(strings[ints[62]]);
        this.getCrateLocationList(crate).forEach(crateLocation -> {
            // The null check guards against reading a task id that was never stored, for which
            // getInt would quietly return 0.
            if (Objects.nonNull(CrateFile.getConfig().get(strings[ints[252]] + crate + strings[ints[253]] + crateLocation + strings[ints[254]]))) {
                int taskId = CrateFile.getConfig().getInt(strings[ints[255]] + crate + strings[ints[256]] + crateLocation + strings[ints[257]]);
                Bukkit.getServer().getScheduler().cancelTask(taskId);
            }
            Crates.get().getHologramManager().removeHologram(crate, this.getCrateLocation(crate, crateLocation).add(0.5, hologramHeight, 0.5));
            // removeCrate repeats the task check for this location, clears the location's path and
            // saves, so each location costs one save before the final one below.
            removeCrate(crate, crateLocation);
        });
        // Setting the crate's root path to null removes the crate and everything stored under it
        // from the configuration.
        CrateFile.getConfig().set(strings[ints[63]] + crate, null);
        CrateFile.getConfig().saveAll();
    }

    // Removes one placed location of a crate: cancels its scheduled task when an id is stored,
    // then clears the location's path and saves. The crate's other settings and any hologram stay
    // as they are; deleteCrate removes the hologram itself before calling here.
    public void removeCrate(String crate, String locationId) {
        if (Objects.nonNull(CrateFile.getConfig().get(strings[ints[64]] + crate + strings[ints[65]] + locationId + strings[ints[66]]))) {
            int taskId = CrateFile.getConfig().getInt(strings[ints[67]] + crate + strings[ints[68]] + locationId + strings[ints[69]]);
            Bukkit.getServer().getScheduler().cancelTask(taskId);
        }
        // Nulling the location id's path removes its world name and coordinates together.
        CrateFile.getConfig().set(strings[ints[70]] + crate + strings[ints[71]] + locationId, null);
        CrateFile.getConfig().saveAll();
    }


    // Adds a single crate item built by getCrate; unlike the key methods there is no free-slot
    // check, and the leftover map that addItem returns when nothing fits is ignored.
    public void giveCrate(String crate, Player player) {
        player.getInventory().addItem(this.getCrate(crate));
    }

    // firstEmpty returns -1 when no slot is free, so a full inventory gets the keys dropped at the
    // player's feet. Partly filled stacks are not considered: with no empty slot the keys drop
    // even if a matching stack could take them.
    public void giveKeyPlayer(String crate, int amount, Player player) {
        if (player.getInventory().firstEmpty() < ints[0]) {
            player.getWorld().dropItem(player.getLocation(), this.getKey(crate, amount));
        } else {
            player.getInventory().addItem(this.getKey(crate, amount));
        }
        // The message key and both placeholder tokens come from the strings table; the first token
        // becomes the crate name and the second the amount, so crate Vote with amount 3 fills in
        // Vote and 3. requireNonNull throws when the message configuration is not loaded.
        player.sendMessage(CC.translate((Objects.requireNonNull(Language.getMessageConfig()).getString(strings[ints[72]])).replace(strings[ints[73]], crate).replace(strings[ints[74]], String.valueOf(amount))));
    }

    // Same give-or-drop rule and message as giveKeyPlayer, applied to each online player in turn,
    // with a new key stack built for each player.
    public void giveKeyAll(String crate, int amount) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getInventory().firstEmpty() < ints[0]) {
                player.getWorld().dropItem(player.getLocation(), this.getKey(crate, amount));
            } else {
                player.getInventory().addItem(this.getKey(crate, amount));
            }
            player.sendMessage(CC.translate((Objects.requireNonNull(Language.getMessageConfig()).getString(strings[ints[75]])).replace(strings[ints[76]], crate).replace(strings[ints[77]], String.valueOf(amount))));
        }
    }

    // The stack size is always 1, since getCrateAmount returns its argument unchanged; the
    // material and data value come from the configuration and throw when missing or malformed, as
    // described at their getters.
    public ItemStack getCrate(String crate) {
        ItemStack crateItem = new ItemStack(this.getCrateMaterial(crate), this.getCrateAmount(ints[1]), this.getCrateData(crate));
        ItemMeta itemMeta = crateItem.getItemMeta();
        itemMeta.setDisplayName(CC.translate(this.getCrateDisplayName(crate)));
        itemMeta.setLore(CC.translate(this.getCrateLore(crate)));
        crateItem.setItemMeta(itemMeta);
        return crateItem;
    }


    // Puts the crate name between two fixed pieces from the strings table; createCrate stores the
    // result, and afterwards the stored value is what getCrateDisplayName returns.
    public String getCrateDefaultDisplayName(String crate) {
        return strings[ints[78]] + crate + strings[ints[79]];
    }

    // Returns a new mutable list holding one line with the crate name embedded, so createCrate can
    // hand it straight to the configuration.
    public List<String> getCrateDefaultLore(String crate) {
        List<String> lore = new ArrayList<>();
        lore.add(strings[ints[80]] + crate + strings[ints[81]]);
        return lore;
    }

    // Three fixed lines from the strings table; createCrate stores them only when the hologram
    // setting in the plugin configuration is on.
    public List<String> getCrateDefaultHologram() {
        List<String> lines = new ArrayList<>();
        lines.add(strings[ints[82]]);
        lines.add(strings[ints[83]]);
        lines.add(strings[ints[84]]);
        return lines;
    }

    // getBoolean yields false for a missing path, so a crate without this entry reads as switched
    // off.
    public boolean isCrateHologramItem(String crate) {
        return CrateFile.getConfig().getBoolean(strings[ints[85]] + crate + strings[ints[86]]);
    }

    public void setCrateHologramItemStatus(String crate, boolean status) {
        CrateFile.getConfig().set(strings[ints[87]] + crate + strings[ints[88]], status);
        CrateFile.getConfig().saveAll();
    }

    // getInt yields 0 for a missing path; giveRandomItem rereads this on each loop test, so 0 or
    // less grants no prize at all.
    public int getCratePrizeAmount(String crate) {
        return CrateFile.getConfig().getInt(strings[ints[89]] + crate + strings[ints[90]]);
    }

    public void setCratePrizeAmount(String crate, int amount) {
        CrateFile.getConfig().set(strings[ints[91]] + crate + strings[ints[92]], amount);
        CrateFile.getConfig().saveAll();
    }

    // Material.valueOf needs the stored text to be an exact constant name: a missing value throws
    // NullPointerException and an unknown name throws IllegalArgumentException.
    public Material getCrateMaterial(String crate) {
        return Material.valueOf(CrateFile.getConfig().getString(strings[ints[93]] + crate + strings[ints[94]]));
    }

    // setCrateItem stores the data value as an int and it is parsed back from its text form here;
    // non-numeric text or a value outside the short range throws NumberFormatException.
    public short getCrateData(String crate) {
        return Short.parseShort(CrateFile.getConfig().getString(strings[ints[95]] + crate + strings[ints[96]]));
    }

    // Same parsing rules as getCrateMaterial and getCrateData, applied to the hologram's own
    // material and data paths.
    public Material getCrateHologramMaterial(String crate) {
        return Material.valueOf(CrateFile.getConfig().getString(strings[ints[97]] + crate + strings[ints[98]]));
    }

    public short getCrateHologramData(String crate) {
        return Short.parseShort(CrateFile.getConfig().getString(strings[ints[99]] + crate + strings[ints[100]]));
    }


    // Writes the material name and data value to separate paths and saves once; the name is not
    // checked against Material, so a bad name fails only when getCrateMaterial reads it.
    public void setCrateItem(String crate, String material, int data) {
        CrateFile.getConfig().set(strings[ints[101]] + crate + strings[ints[102]], material);
        CrateFile.getConfig().set(strings[ints[103]] + crate + strings[ints[104]], data);
        CrateFile.getConfig().saveAll();
    }

    public void setCrateHologramItem(String crate, String material, int data) {
        CrateFile.getConfig().set(strings[ints[105]] + crate + strings[ints[106]], material);
        CrateFile.getConfig().set(strings[ints[107]] + crate + strings[ints[108]], data);
        CrateFile.getConfig().saveAll();
    }

    // Returns its argument as given; getCrate passes 1, so every crate item is a single item.
    public int getCrateAmount(int amount) {
        return amount;
    }

    // Colour translation is applied on read, so the stored value keeps its untranslated form and
    // editors see the raw codes.
    public String getCrateDisplayName(String crate) {
        return CC.translate(CrateFile.getConfig().getString(strings[ints[109]] + crate + strings[ints[110]]));
    }

    // Appends a fixed suffix from the strings table to the already translated display name and
    // translates the combined text again.
    public String getCrateEditDisplayName(String crate) {
        return CC.translate(this.getCrateDisplayName(crate) + strings[ints[111]]);
    }

    public void setCrateDisplayName(String crate, String displayName) {
        CrateFile.getConfig().set(strings[ints[112]] + crate + strings[ints[113]], displayName);
        CrateFile.getConfig().saveAll();
    }

    // getStringList returns an empty list for a missing path, so the crate item then simply
    // carries no lore.
    public List<String> getCrateLore(String crate) {
        return CrateFile.getConfig().getStringList(strings[ints[114]] + crate + strings[ints[115]]);
    }

    public List<String> getCrateHologramLines(String crate) {
        return CrateFile.getConfig().getStringList(strings[ints[116]] + crate + strings[ints[117]]);
    }

    public int getCrateSize(String crate) {
        return CrateFile.getConfig().getInt(strings[ints[118]] + crate + strings[ints[119]]);
    }

    public void setCrateSize(String crate, int size) {
        CrateFile.getConfig().set(strings[ints[120]] + crate + strings[ints[121]], size);
        CrateFile.getConfig().saveAll();
    }

    // Stores the world name and the block coordinates, which floor the exact position: x 10.7, y
    // 64.2, z -3.4 is saved as 10, 64, -4. Yaw, pitch and the fractional part are discarded.
    public void setCrateLocation(String crate, String locationId, Location location) {
        CrateFile.getConfig().set(strings[ints[122]] + crate + strings[ints[123]] + locationId + strings[ints[124]], location.getWorld().getName());
        CrateFile.getConfig().set(strings[ints[125]] + crate + strings[ints[126]] + locationId + strings[ints[127]], location.getBlockX());
        CrateFile.getConfig().set(strings[ints[128]] + crate + strings[ints[129]] + locationId + strings[ints[130]], location.getBlockY());
        CrateFile.getConfig().set(strings[ints[131]] + crate + strings[ints[132]] + locationId + strings[ints[133]], location.getBlockZ());
        CrateFile.getConfig().saveAll();
    }

    // Rebuilds a block-aligned Location from the four stored values. Bukkit.getWorld returns null
    // when that world is not loaded, and the Location then has no world; missing coordinates read
    // as 0.
    public Location getCrateLocation(String crate, String locationId) {
        String world = CrateFile.getConfig().getString(strings[ints[134]] + crate + strings[ints[135]] + locationId + strings[ints[136]]);
        int x = CrateFile.getConfig().getInt(strings[ints[137]] + crate + strings[ints[138]] + locationId + strings[ints[139]]);
        int y = CrateFile.getConfig().getInt(strings[ints[140]] + crate + strings[ints[141]] + locationId + strings[ints[142]]);
        int z = CrateFile.getConfig().getInt(strings[ints[143]] + crate + strings[ints[144]] + locationId + strings[ints[145]]);
        return new Location(Bukkit.getWorld(world), x, y, z);
    }

    // ints[0] != 0 is false, so getKeys lists only the direct children, which are the location
    // ids. When the crate has no location section, getConfigurationSection returns null and this
    // throws NullPointerException.
    public Set<String> getCrateLocationList(String crate) {
        return CrateFile.getConfig().getConfigurationSection(strings[ints[146]] + crate + strings[ints[147]]).getKeys(ints[0] != 0);
    }


    // Default prize for a new crate: one sugar cane whose display name is a fixed,
    // colour-translated string from the strings table.
    public ItemStack getDefaultCrateItem() {
        ItemStack itemStack = new ItemStack(Material.SUGAR_CANE);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(CC.translate(strings[ints[148]]));
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    // Direct child keys of the crates root, one per crate, read fresh from the configuration;
    // throws NullPointerException when that root section is absent.
    public Set<String> getCratesList() {
        return CrateFile.getConfig().getConfigurationSection(strings[ints[149]]).getKeys(ints[0] != 0);
    }

    // Returns the in-memory list filled by loadCrates rather than a fresh read of the
    // configuration; callers share this list and can modify it.
    public List<String> getCrates() {
        return crates;
    }

    // Copies every crate name from the configuration into crates, skipping names already present,
    // so calling it again adds only new names and never removes one that was deleted.
    public void loadCrates() {
        Iterator<String> iterator = this.getCratesList().iterator();
        // Because ints[k] is k, the loop test reduces to iterator.hasNext() and the test below to
        // !crates.contains(crate).
        while (ints[iterator.hasNext() ? 1 : 0] != ints[0]) {
            String crate = iterator.next();
            if (ints[crates.contains(crate) ? 1 : 0] == ints[0]) {
                crates.add(crate);
            }
        }
    }

    // Fixed default broadcast text; giveRandomItem later replaces the player, crate and item
    // placeholders in whatever text ends up stored.
    public String getCrateBroadcastDefaultMessage() {
        return strings[ints[150]];
    }

    public boolean isCrateBroadcastMessage(String crate) {
        return CrateFile.getConfig().getBoolean(strings[ints[151]] + crate + strings[ints[152]]);
    }

    // Stored text with its placeholders still in place; giveRandomItem replaces them and
    // translates colours before broadcasting.
    public String getCrateBroadcastMessage(String crate) {
        return CrateFile.getConfig().getString(strings[ints[153]] + crate + strings[ints[154]]);
    }

    public void setCrateBroadcastMessage(String crate, String message) {
        CrateFile.getConfig().set(strings[ints[155]] + crate + strings[ints[156]], message);
        CrateFile.getConfig().saveAll();
    }

    public void setCrateBroadcastStatus(String crate, boolean status) {
        CrateFile.getConfig().set(strings[ints[157]] + crate + strings[ints[158]], status);
        CrateFile.getConfig().saveAll();
    }

    // Returns null when the player has no edit entry.
    public String getEditCrateName(Player player) {
        return edit.get(player.getName());
    }

    // Replaces any earlier entry for the same player name, so a player edits one crate at a time.
    public void setEditCrateName(Player player, String name) {
        edit.put(player.getName(), name);
    }


    // Builds a key stack of the requested amount with the configured material, data value,
    // translated name and lore. When the enchant flag is on it adds the named enchantment at the
    // stored level with the level restriction ignored, since ints[1] != 0 is true;
    // Enchantment.getByName returns null for an unknown name.
    public ItemStack getKey(String crate, int amount) {
        ItemStack itemStack = new ItemStack(this.getCrateKeyMaterial(crate), amount, this.getCrateKeyData(crate));
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(CC.translate(this.getCrateKeyDisplayName(crate)));
        itemMeta.setLore(CC.translate(this.getCrateKeyLore(crate)));
        if (ints[this.isCrateKeyEnchant(crate) ? 1 : 0] != ints[0]) {
            itemMeta.addEnchant(Enchantment.getByName(this.getCrateKeyEnchant(crate)), this.getCrateKeyEnchantLevel(crate), ints[1] != 0);
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    // Fixed default sound name stored by createCrate; getCrateKeySound later needs it to match a
    // Sound constant of the running server.
    public String getCrateKeyDefaultSound() {
        return strings[ints[159]];
    }

    public String getCrateKeyDefaultEnchant() {
        return strings[ints[160]];
    }

    public String getCrateKeyDefaultDisplayName(String crate) {
        return strings[ints[161]] + crate + strings[ints[162]];
    }

    public List<String> getCrateKeyDefaultLore(String crate) {
        List<String> lore = new ArrayList<>();
        lore.add(strings[ints[163]] + crate + strings[ints[164]]);
        return lore;
    }

    // Same parsing rules as the crate material and data getters, read from the key's own paths.
    public Material getCrateKeyMaterial(String crate) {
        return Material.valueOf(CrateFile.getConfig().getString(strings[ints[165]] + crate + strings[ints[166]]));
    }

    public short getCrateKeyData(String crate) {
        return Short.parseShort(CrateFile.getConfig().getString(strings[ints[167]] + crate + strings[ints[168]]));
    }

    public void setCrateKeyItem(String crate, String material, int data) {
        CrateFile.getConfig().set(strings[ints[169]] + crate + strings[ints[170]], material);
        CrateFile.getConfig().set(strings[ints[171]] + crate + strings[ints[172]], data);
        CrateFile.getConfig().saveAll();
    }

    // False when unset, in which case giveRandomItem plays no sound.
    public boolean isCrateKeySound(String crate) {
        return CrateFile.getConfig().getBoolean(strings[ints[173]] + crate + strings[ints[174]]);
    }

    // Sound.valueOf throws IllegalArgumentException when the stored name is not a constant of this
    // server's Sound enum, and NullPointerException when nothing is stored.
    public Sound getCrateKeySound(String crate) {
        return Sound.valueOf(CrateFile.getConfig().getString(strings[ints[175]] + crate + strings[ints[176]]));
    }

    public void setCrateKeySoundStatus(String crate, boolean status) {
        CrateFile.getConfig().set(strings[ints[177]] + crate + strings[ints[178]], status);
        CrateFile.getConfig().saveAll();
    }

    public void setCrateKeySound(String crate, String sound) {
        CrateFile.getConfig().set(strings[ints[179]] + crate + strings[ints[180]], sound);
        CrateFile.getConfig().saveAll();
    }

    // Checked by getKey before adding the enchantment; false when the path is missing.
    public boolean isCrateKeyEnchant(String crate) {
        return CrateFile.getConfig().getBoolean(strings[ints[181]] + crate + strings[ints[182]]);
    }

    public String getCrateKeyEnchant(String crate) {
        return CrateFile.getConfig().getString(strings[ints[183]] + crate + strings[ints[184]]);
    }

    public void setCrateKeyEnchantStatus(String crate, boolean enchant) {
        CrateFile.getConfig().set(strings[ints[185]] + crate + strings[ints[186]], enchant);
        CrateFile.getConfig().saveAll();
    }

    public void setCrateKeyEnchant(String crate, String enchant) {
        CrateFile.getConfig().set(strings[ints[187]] + crate + strings[ints[188]], enchant);
        CrateFile.getConfig().saveAll();
    }

    // Level passed to addEnchant in getKey; 0 when nothing is stored.
    public int getCrateKeyEnchantLevel(String crate) {
        return CrateFile.getConfig().getInt(strings[ints[189]] + crate + strings[ints[190]]);
    }

    public void setCrateKeyEnchantLevel(String crate, int level) {
        CrateFile.getConfig().set(strings[ints[191]] + crate + strings[ints[192]], level);
        CrateFile.getConfig().saveAll();
    }

    // Raw stored text; getKey applies CC.translate to it when building the key.
    public String getCrateKeyDisplayName(String crate) {
        return CrateFile.getConfig().getString(strings[ints[193]] + crate + strings[ints[194]]);
    }

    public void setCrateKeyDisplayName(String crate, String displayName) {
        CrateFile.getConfig().set(strings[ints[195]] + crate + strings[ints[196]], displayName);
        CrateFile.getConfig().saveAll();
    }

    public List<String> getCrateKeyLore(String crate) {
        return CrateFile.getConfig().getStringList(strings[ints[197]] + crate + strings[ints[198]]);
    }

    // Returns the stored effect type only when the path exists and its text is non-empty,
    // otherwise a fixed default from the strings table. The second half of the condition,
    // !(ints[isEmpty ? 1 : 0] != ints[0]), is just !isEmpty.
    public String getCrateEffectType(String crate) {
        if ((Objects.nonNull(CrateFile.getConfig().get(strings[ints[199]] + crate + strings[ints[200]])) && !(ints[(CrateFile.getConfig().getString(strings[ints[201]] + crate + strings[ints[202]])).isEmpty() ? 1 : 0] != ints[0]))) {
            return CrateFile.getConfig().getString(strings[ints[204]] + crate + strings[ints[205]]);
        }
        return strings[ints[203]];
    }

    // Hands a placed crate's effect to the effect manager. It returns early when neither of the
    // two effect paths is set, or when the given location id is not stored for the crate;
    // otherwise it reads the effect type and name and passes them on with the location id and
    // location.
    public void setCrateEffect(String crate, String locationId, Location location) {
        if (Objects.isNull(CrateFile.getConfig().get(strings[ints[206]] + crate + strings[ints[207]]))) {
            if (Objects.isNull(CrateFile.getConfig().get(strings[ints[208]] + crate + strings[ints[209]]))) {
                return;
            }
        }
        // Checks the location id directly under the crate's location path, so an id already
        // removed by removeCrate ends the call here.
        if (Objects.isNull(CrateFile.getConfig().get(strings[ints[210]] + crate + strings[ints[211]] + locationId))) return;
        String
                effectType = CrateFile.getConfig().getString(strings[ints[212]] + crate + strings[ints[213]]),
                effectName = CrateFile.getConfig().getString(strings[ints[214]] + crate + strings[ints[215]]);
        // Note the argument order: the effect name is passed before the effect type.
        plugin.getEffectManager().setEffectType(crate, effectName, effectType, locationId, location);
    }


    // Opens a crate for a player holding a key. Three outcomes are checked in order: no eligible
    // prize gives a message, a full inventory gives another message and keeps the key, and
    // otherwise one key is taken and prizes are rolled until the configured count is granted.
    public void giveRandomItem(Player player, String crate) {
        // True when the items section has no children or getRandomItem finds no eligible item; the
        // pick made here is only a probe and is discarded. A missing items section throws
        // NullPointerException.
        if (ints[CrateFile.getConfig().getConfigurationSection(strings[ints[216]] + crate + strings[ints[217]]).getKeys(ints[0] != 0).isEmpty() || this.getRandomItem(crate) == null ? 1 : 0] != ints[0]) {
            player.sendMessage(CC.translate((Objects.requireNonNull(Language.getMessageConfig()).getString(strings[ints[218]])).replace(strings[ints[219]], crate)));
        } else if (player.getInventory().firstEmpty() < ints[0]) {
            player.sendMessage(CC.translate((Objects.requireNonNull(Language.getMessageConfig()).getString(strings[ints[220]]))));
        } else {
            // removeCrateKey takes one item from whatever stack is in the main hand, without
            // checking what that stack is.
            this.removeCrateKey(player);
            if (ints[this.isCrateKeySound(crate) ? 1 : 0] != ints[0]) {
                Sound sound = this.getCrateKeySound(crate);
                // Played only to this player, at their location, with volume and pitch both 1.0.
                player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
            }
            // ints[0] is 0, so counting starts from zero granted prizes.
            int prizeAmount = ints[0];
            // prizeAmount counts granted prizes: the post-increment in the test counts each try
            // and a miss undoes it. With a prize amount of 2: 0 < 2 makes it 1, a miss drops it to
            // 0; 0 < 2 makes it 1 and a hit keeps it; 1 < 2 makes it 2 and a hit keeps it; 2 < 2
            // ends the loop with two prizes. The amount is reread at each test.
            while (prizeAmount++ < this.getCratePrizeAmount(crate)) {
                // A fresh roll from 0 to 100 for each try, drawn from the plugin's shared random
                // source.
                double chance = plugin.getRandom().nextDouble(0, 100);
                // Each try picks uniformly among eligible items and the roll below applies the
                // item's chance, so per try an item is granted with probability about chance/100
                // divided by the eligible count: two items at 50.0 each give 25% per try.
                String item = this.getRandomItem(crate);
                // clone gives a separate copy, so the stack handed to the player is not the object
                // held by the configuration.
                ItemStack itemStack = CrateFile.getConfig().getItemStack(strings[ints[221]] + crate + strings[ints[222]] + item + strings[ints[223]]).clone();
                double prizeChance;
                // A roll that misses (or an item with zero chance) does not count as a prize
                if (Double.compare((prizeChance = CrateFile.getConfig().getDouble(strings[ints[224]] + crate + strings[ints[225]] + item + strings[ints[226]])), ints[0]) == ints[0]) {
                    --prizeAmount;
                    continue;
                }
                // A hit is a roll at most the item's chance: with chance 50.0, a roll of 49.9 or
                // 50.0 grants the item and 73.4 retries; a chance of 100 or more always grants.
                if (Double.compare(chance, prizeChance) > ints[0]) {
                    --prizeAmount;
                    continue;
                }
                // Prefers the item's display name and falls back to CC.toReadable of its material,
                // for use in the broadcast text.
                String itemName = itemStack.getItemMeta().hasDisplayName() ? itemStack.getItemMeta().getDisplayName() : CC.toReadable(itemStack.getType());
                // Broadcast to the whole server; the stored message's three placeholders become
                // the player name, crate name and item name.
                if (ints[this.isCrateBroadcastMessage(crate) ? 1 : 0] != ints[0]) {
                    Bukkit.broadcastMessage(CC.translate(this.getCrateBroadcastMessage(crate).replace(strings[ints[227]], player.getName()).replace(strings[ints[228]], crate).replace(strings[ints[229]], itemName)));
                }
                // Calls getStatusItemCommands through plugin.getCrateManager() for this item; when
                // it is set, each stored command runs from the console with the player-name token
                // replaced, and continue skips giving the item itself.
                if (ints[plugin.getCrateManager().getStatusItemCommands(crate, item) ? 1 : 0] != ints[0]) {
                    CrateFile.getConfig().getStringList(strings[ints[230]] + crate + strings[ints[231]] + item + strings[ints[232]]).forEach(command -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(strings[ints[251]], player.getName())));
                    continue;
                }
                // Same full-inventory rule as for keys: firstEmpty below 0 means no free slot, and
                // the prize is dropped at the player's location.
                if (player.getInventory().firstEmpty() < ints[0]) player.getWorld().dropItem(player.getLocation(), itemStack);
                else player.getInventory().addItem(itemStack);
            }
            // Resends the inventory to the client after the key was taken and the prizes were
            // added.
            player.updateInventory();
        }
    }

    // Collects the item ids whose stored stack exists, is neither AIR nor STAINED_GLASS_PANE, and
    // has a chance above 0, then returns one of them uniformly at random, or null when none
    // qualify. The && chain stops at the null check, so getType is never called on a missing
    // stack.
    private String getRandomItem(String crate) {
        List<String> items = Lists.newArrayList();
        CrateFile.getConfig().getConfigurationSection(strings[ints[233]] + crate + strings[ints[234]]).getKeys(ints[0] != 0).forEach(item -> {
            ItemStack itemStack = CrateFile.getConfig().getItemStack(strings[ints[248]] + crate + strings[ints[249]] + item + strings[ints[250]]);
            if (ints[itemStack != null ? 1 : 0] != ints[0] && !(ints[itemStack.getType().equals(Material.AIR) ? 1 : 0] != ints[0]) && !((ints[itemStack.getType().equals(Material.STAINED_GLASS_PANE) ? 1 : 0] != ints[0])) && this.getItemChance(crate, item) > 0) {
                items.add(item);
            }
        });
        return items.isEmpty() ? null : items.get(plugin.getRandom().nextInt(items.size()));
    }

    // A stack of one or less is replaced by an AIR stack rather than set to zero items; a larger
    // stack loses exactly one.
    public void removeCrateKey(Player player) {
        ItemStack itemStack = player.getItemInHand();
        if (itemStack.getAmount() <= ints[1]) player.setItemInHand(new ItemStack(Material.AIR, ints[1]));
        else itemStack.setAmount(itemStack.getAmount() - ints[1]);
    }


    // Direct children of the crate's items section, which are the item ids; throws
    // NullPointerException when the section is missing.
    public Set<String> getListCrateItems(String crate) {
        return CrateFile.getConfig().getConfigurationSection(strings[ints[235]] + crate + strings[ints[236]]).getKeys(ints[0] != 0);
    }

    // 0.0 for a missing path, which getRandomItem treats as not eligible.
    public double getItemChance(String crate, String item) {
        return CrateFile.getConfig().getDouble(strings[ints[237]] + crate + strings[ints[238]] + item + strings[ints[239]]);
    }

    // False for a missing path, so an item hands out its stack unless commands are switched on for
    // it.
    public boolean getStatusItemCommands(String crate, String item) {
        return CrateFile.getConfig().getBoolean(strings[ints[240]] + crate + strings[ints[241]] + item + strings[ints[242]]);
    }

    public void setStatusItemCommands(String crate, String item, boolean status) {
        CrateFile.getConfig().set(strings[ints[243]] + crate + strings[ints[244]] + item + strings[ints[245]], status);
        CrateFile.getConfig().saveAll();
    }


    // Stores the shape text exactly as given and saves; nothing here checks the value.
    public void setCrateShape(String crate, String shape) {
        CrateFile.getConfig().set(strings[ints[246]] + crate + strings[ints[247]], shape);
        CrateFile.getConfig().saveAll();
    }


    // Decodes every slot of strings once at class load. Each slot k comes from one of four
    // decoders given a value and a key; for slots 0 to 18 the pair is rawStrings[2k] and
    // rawStrings[2k+1]. A failing AES, DES or general cipher decode leaves null in its slot, and
    // any path joined from it then contains the text null.
    private static void initStrings() {
        // ints[258] is 258, giving slots 0 to 257, and 257 is the highest strings index read
        // anywhere in this class.
        strings = new String[ints[258]];
        strings[ints[0]] = decryptDes(rawStrings[ints[0]], rawStrings[ints[1]]);
        strings[ints[1]] = decryptAes(rawStrings[ints[2]], rawStrings[ints[3]]);
        strings[ints[2]] = decryptCipher(rawStrings[ints[4]], rawStrings[ints[5]]);
        strings[ints[3]] = decryptAes(rawStrings[ints[6]], rawStrings[ints[7]]);
        strings[ints[4]] = decryptCipher(rawStrings[ints[8]], rawStrings[ints[9]]);
        strings[ints[5]] = decryptXor(rawStrings[ints[10]], rawStrings[ints[11]]);
        strings[ints[6]] = decryptDes(rawStrings[ints[12]], rawStrings[ints[13]]);
        strings[ints[7]] = decryptXor(rawStrings[ints[14]], rawStrings[ints[15]]);
        strings[ints[8]] = decryptDes(rawStrings[ints[16]], rawStrings[ints[17]]);
        strings[ints[9]] = decryptAes(rawStrings[ints[18]], rawStrings[ints[19]]);
        strings[ints[10]] = decryptCipher(rawStrings[ints[20]], rawStrings[ints[21]]);
        strings[ints[11]] = decryptCipher(rawStrings[ints[22]], rawStrings[ints[23]]);
        strings[ints[12]] = decryptDes(rawStrings[ints[24]], rawStrings[ints[25]]);
        strings[ints[13]] = decryptAes(rawStrings[ints[26]], rawStrings[ints[27]]);
        strings[ints[14]] = decryptCipher(rawStrings[ints[28]], rawStrings[ints[29]]);
        strings[ints[15]] = decryptCipher(rawStrings[ints[30]], rawStrings[ints[31]]);
        strings[ints[16]] = decryptDes(rawStrings[ints[32]], rawStrings[ints[33]]);
        strings[ints[17]] = decryptDes(rawStrings[ints[34]], rawStrings[ints[35]]);
        strings[ints[18]] = decryptCipher(rawStrings[ints[36]], rawStrings[ints[37]]);
        strings[ints[19]] = decryptXor("", "");
        strings[ints[20]] = decryptAes("", "");
        strings[ints[21]] = decryptDes("", "");
        strings[ints[22]] = decryptCipher("", "");
        strings[ints[23]] = decryptXor("", "");
        strings[ints[24]] = decryptCipher("", "");
        strings[ints[25]] = decryptAes("", "");
        strings[ints[26]] = decryptXor("", "");
        strings[ints[27]] = decryptXor("", "");
        strings[ints[28]] = decryptDes("", "");
        strings[ints[29]] = decryptDes("", "");
        strings[ints[30]] = decryptAes("", "");
        strings[ints[31]] = decryptCipher("", "");
        strings[ints[32]] = decryptAes("", "");
        strings[ints[33]] = decryptAes("", "");
        strings[ints[34]] = decryptXor("", "");
        strings[ints[35]] = decryptAes("", "");
        strings[ints[36]] = decryptCipher("", "");
        strings[ints[37]] = decryptDes("", "");
        strings[ints[38]] = decryptCipher("", "");
        strings[ints[39]] = decryptAes("", "");
        strings[ints[40]] = decryptAes("", "");
        strings[ints[41]] = decryptXor("", "");
        strings[ints[42]] = decryptCipher("", "");
        strings[ints[43]] = decryptAes("", "");
        strings[ints[44]] = decryptAes("", "");
        strings[ints[45]] = decryptDes("", "");
        strings[ints[46]] = decryptAes("", "");
        strings[ints[47]] = decryptCipher("", "");
        strings[ints[48]] = decryptXor("", "");
        strings[ints[49]] = decryptCipher("", "");
        strings[ints[50]] = decryptCipher("", "");
        strings[ints[51]] = decryptXor("", "");
        strings[ints[52]] = decryptDes("", "");
        strings[ints[53]] = decryptDes("", "");
        strings[ints[54]] = decryptXor("", "");
        strings[ints[55]] = decryptXor("", "");
        strings[ints[56]] = decryptCipher("", "");
        strings[ints[57]] = decryptCipher("", "");
        strings[ints[58]] = decryptXor("", "");
        strings[ints[59]] = decryptDes("", "");
        strings[ints[60]] = decryptXor("", "");
        strings[ints[61]] = decryptXor("", "");
        strings[ints[62]] = decryptDes("", "");
        strings[ints[63]] = decryptCipher("", "");
        strings[ints[64]] = decryptCipher("", "");
        strings[ints[65]] = decryptCipher("", "");
        strings[ints[66]] = decryptXor("", "");
        strings[ints[67]] = decryptXor("", "");
        strings[ints[68]] = decryptCipher("", "");
        strings[ints[69]] = decryptXor("", "");
        strings[ints[70]] = decryptAes("", "");
        strings[ints[71]] = decryptXor("", "");
        strings[ints[72]] = decryptDes("", "");
        strings[ints[73]] = decryptCipher("", "");
        strings[ints[74]] = decryptDes("", "");
        strings[ints[75]] = decryptCipher("", "");
        strings[ints[76]] = decryptCipher("", "");
        strings[ints[77]] = decryptDes("", "");
        strings[ints[78]] = decryptAes("", "");
        strings[ints[79]] = decryptDes("", "");
        strings[ints[80]] = decryptCipher("", "");
        strings[ints[81]] = decryptAes("", "");
        strings[ints[82]] = decryptAes("", "");
        strings[ints[83]] = decryptAes("", "");
        strings[ints[84]] = decryptAes("", "");
        strings[ints[85]] = decryptXor("", "");
        strings[ints[86]] = decryptAes("", "");
        strings[ints[87]] = decryptCipher("", "");
        strings[ints[88]] = decryptCipher("", "");
        strings[ints[89]] = decryptDes("", "");
        strings[ints[90]] = decryptDes("", "");
        strings[ints[91]] = decryptDes("", "");
        strings[ints[92]] = decryptXor("", "");
        strings[ints[93]] = decryptCipher("", "");
        strings[ints[94]] = decryptXor("", "");
        strings[ints[95]] = decryptAes("", "");
        strings[ints[96]] = decryptAes("", "");
        strings[ints[97]] = decryptXor("", "");
        strings[ints[98]] = decryptAes("", "");
        strings[ints[99]] = decryptXor("", "");
        strings[ints[100]] = decryptCipher("", "");
        strings[ints[101]] = decryptDes("", "");
        strings[ints[102]] = decryptCipher("", "");
        strings[ints[103]] = decryptAes("", "");
        strings[ints[104]] = decryptDes("", "");
        strings[ints[105]] = decryptDes("", "");
        strings[ints[106]] = decryptCipher("", "");
        strings[ints[107]] = decryptCipher("", "");
        strings[ints[108]] = decryptDes("", "");
        strings[ints[109]] = decryptAes("", "");
        strings[ints[110]] = decryptCipher("", "");
        strings[ints[111]] = decryptCipher("", "");
        strings[ints[112]] = decryptDes("", "");
        strings[ints[113]] = decryptDes("", "");
        strings[ints[114]] = decryptXor("", "");
        strings[ints[115]] = decryptDes("", "");
        strings[ints[116]] = decryptDes("", "");
        strings[ints[117]] = decryptCipher("", "");
        strings[ints[118]] = decryptCipher("", "");
        strings[ints[119]] = decryptCipher("", "");
        strings[ints[120]] = decryptDes("", "");
        strings[ints[121]] = decryptCipher("", "");
        strings[ints[122]] = decryptCipher("", "");
        strings[ints[123]] = decryptDes("", "");
        strings[ints[124]] = decryptDes("", "");
        strings[ints[125]] = decryptDes("", "");
        strings[ints[126]] = decryptDes("", "");
        strings[ints[127]] = decryptXor("", "");
        strings[ints[128]] = decryptCipher("", "");
        strings[ints[129]] = decryptXor("", "");
        strings[ints[130]] = decryptAes("", "");
        strings[ints[131]] = decryptCipher("", "");
        strings[ints[132]] = decryptCipher("", "");
        strings[ints[133]] = decryptXor("", "");
        strings[ints[134]] = decryptDes("", "");
        strings[ints[135]] = decryptDes("", "");
        strings[ints[136]] = decryptCipher("", "");
        strings[ints[137]] = decryptAes("", "");
        strings[ints[138]] = decryptDes("", "");
        strings[ints[139]] = decryptCipher("", "");
        strings[ints[140]] = decryptXor("", "");
        strings[ints[141]] = decryptCipher("", "");
        strings[ints[142]] = decryptXor("", "");
        strings[ints[143]] = decryptAes("", "");
        strings[ints[144]] = decryptCipher("", "");
        strings[ints[145]] = decryptDes("", "");
        strings[ints[146]] = decryptXor("", "");
        strings[ints[147]] = decryptCipher("", "");
        strings[ints[148]] = decryptCipher("", "");
        strings[ints[149]] = decryptAes("", "");
        strings[ints[150]] = decryptAes("",
                "");
        strings[ints[151]] = decryptDes("", "");
        strings[ints[152]] = decryptAes("", "");
        strings[ints[153]] = decryptCipher("", "");
        strings[ints[154]] = decryptAes("", "");
        strings[ints[155]] = decryptDes("", "");
        strings[ints[156]] = decryptCipher("", "");
        strings[ints[157]] = decryptCipher("", "");
        strings[ints[158]] = decryptXor("", "");
        strings[ints[159]] = decryptXor("", "");
        strings[ints[160]] = decryptXor("", "");
        strings[ints[161]] = decryptAes("", "");
        strings[ints[162]] = decryptDes("", "");
        strings[ints[163]] = decryptAes("", "");
        strings[ints[164]] = decryptXor("", "");
        strings[ints[165]] = decryptAes("", "");
        strings[ints[166]] = decryptAes("", "");
        strings[ints[167]] = decryptDes("", "");
        strings[ints[168]] = decryptXor("", "");
        strings[ints[169]] = decryptXor("", "");
        strings[ints[170]] = decryptCipher("", "");
        strings[ints[171]] = decryptDes("", "");
        strings[ints[172]] = decryptXor("", "");
        strings[ints[173]] = decryptXor("", "");
        strings[ints[174]] = decryptDes("", "");
        strings[ints[175]] = decryptXor("", "");
        strings[ints[176]] = decryptXor("", "");
        strings[ints[177]] = decryptAes("", "");
        strings[ints[178]] = decryptCipher("", "");
        strings[ints[179]] = decryptAes("", "");
        strings[ints[180]] = decryptAes("", "");
        strings[ints[181]] = decryptAes("", "");
        strings[ints[182]] = decryptDes("", "");
        strings[ints[183]] = decryptCipher("", "");
        strings[ints[184]] = decryptDes("", "");
        strings[ints[185]] = decryptXor("", "");
        strings[ints[186]] = decryptCipher("", "");
        strings[ints[187]] = decryptDes("", "");
        strings[ints[188]] = decryptAes("", "");
        strings[ints[189]] = decryptCipher("", "");
        strings[ints[190]] = decryptDes("", "");
        strings[ints[191]] = decryptDes("", "");
        strings[ints[192]] = decryptDes("", "");
        strings[ints[193]] = decryptCipher("", "");
        strings[ints[194]] = decryptCipher("", "");
        strings[ints[195]] = decryptCipher("", "");
        strings[ints[196]] = decryptDes("", "");
        strings[ints[197]] = decryptXor("", "");
        strings[ints[198]] = decryptXor("", "");
        strings[ints[199]] = decryptDes("", "");
        strings[ints[200]] = decryptXor("", "");
        strings[ints[201]] = decryptXor("", "");
        strings[ints[202]] = decryptXor("", "");
        strings[ints[203]] = decryptCipher("", "");
        strings[ints[204]] = decryptAes("", "");
        strings[ints[205]] = decryptXor("", "");
        strings[ints[206]] = decryptCipher("", "");
        strings[ints[207]] = decryptXor("", "");
        strings[ints[208]] = decryptCipher("", "");
        strings[ints[209]] = decryptCipher("", "");
        strings[ints[210]] = decryptAes("", "");
        strings[ints[211]] = decryptAes("", "");
        strings[ints[212]] = decryptDes("", "");
        strings[ints[213]] = decryptXor("", "");
        strings[ints[214]] = decryptCipher("", "");
        strings[ints[215]] = decryptCipher("", "");
        strings[ints[216]] = decryptAes("", "");
        strings[ints[217]] = decryptAes("", "");
        strings[ints[218]] = decryptXor("", "");
        strings[ints[219]] = decryptDes("", "");
        strings[ints[220]] = decryptCipher("", "");
        strings[ints[221]] = decryptXor("", "");
        strings[ints[222]] = decryptAes("", "");
        strings[ints[223]] = decryptDes("", "");
        strings[ints[224]] = decryptAes("", "");
        strings[ints[225]] = decryptCipher("", "");
        strings[ints[226]] = decryptCipher("", "");
        strings[ints[227]] = decryptCipher("", "");
        strings[ints[228]] = decryptCipher("", "");
        strings[ints[229]] = decryptXor("", "");
        strings[ints[230]] = decryptCipher("", "");
        strings[ints[231]] = decryptDes("", "");
        strings[ints[232]] = decryptXor("", "");
        strings[ints[233]] = decryptXor("", "");
        strings[ints[234]] = decryptDes("", "");
        strings[ints[235]] = decryptDes("", "");
        strings[ints[236]] = decryptCipher("", "");
        strings[ints[237]] = decryptXor("", "");
        strings[ints[238]] = decryptCipher("", "");
        strings[ints[239]] = decryptXor("", "");
        strings[ints[240]] = decryptDes("", "");
        strings[ints[241]] = decryptAes("", "");
        strings[ints[242]] = decryptDes("", "");
        strings[ints[243]] = decryptDes("", "");
        strings[ints[244]] = decryptAes("", "");
        strings[ints[245]] = decryptXor("", "");
        strings[ints[246]] = decryptAes("", "");
        strings[ints[247]] = decryptDes("", "");
        strings[ints[248]] = decryptCipher("", "");
        strings[ints[249]] = decryptCipher("", "");
        strings[ints[250]] = decryptCipher("", "");
        strings[ints[251]] = decryptXor("", "");
        strings[ints[252]] = decryptDes("", "");
        strings[ints[253]] = decryptAes("", "");
        strings[ints[254]] = decryptAes("", "");
        strings[ints[255]] = decryptXor("", "");
        strings[ints[256]] = decryptDes("", "");
        strings[ints[257]] = decryptXor("", "");
        // Dropped once decoding ends so the encoded table is not kept for the life of the class.
        rawStrings = null;
    }

    // The encoded string table is carried in the class's source file name attribute.
    private static void initRawStrings() {
        // Frame 0 of a freshly created exception's stack trace is this method, so getFileName
        // reports the source file name recorded for this class.
        String stackTraceString = new Exception().getStackTrace()[ints[0]].getFileName();
        // Keeps the text from one character past the delimiter's first occurrence up to its last
        // occurrence, then splits it into the value/key sequence that initStrings reads in pairs.
        rawStrings = stackTraceString.substring(stackTraceString.indexOf("") + ints[1], stackTraceString.lastIndexOf("")).split("");
    }

    // Hashes the UTF-8 key with MessageDigest and uses the whole digest as the AES key, so the
    // digest length must be a valid AES key size. The input is Base64 text that is decoded,
    // decrypted and read back as UTF-8; any exception is printed and null is returned.
    private static String decryptAes(String string, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Same steps as decryptAes, except that Arrays.copyOf keeps only the digest's first 8 bytes
    // (ints[8]), the key length DES requires.
    private static String decryptDes(String string, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs each character with the key's characters in turn,
    // wrapping around: with a two-character key, the third input character uses key index 2 % 2 =
    // 0. Unlike the cipher decoders it catches nothing, so malformed Base64 throws
    // IllegalArgumentException out of the static initializer.
    private static String decryptXor(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        for (char c : string.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    // Same flow as decryptAes, but both the key specification and Cipher.getInstance take their
    // algorithm from the literals given here; failures are printed and give null.
    private static String decryptCipher(String string, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Fills the index table that every other member reads through, so it must run first in the
    // static initializer.
    private static void initInts() {
        // 259 entries, indices 0 to 258, each set to its own index.
        ints = new int[259];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 7;
        ints[8] = 8;
        ints[9] = 9;
        ints[10] = 10;
        ints[11] = 11;
        ints[12] = 12;
        ints[13] = 13;
        ints[14] = 14;
        ints[15] = 15;
        ints[16] = 16;
        ints[17] = 17;
        ints[18] = 18;
        ints[19] = 19;
        ints[20] = 20;
        ints[21] = 21;
        ints[22] = 22;
        ints[23] = 23;
        ints[24] = 24;
        ints[25] = 25;
        ints[26] = 26;
        ints[27] = 27;
        ints[28] = 28;
        ints[29] = 29;
        ints[30] = 30;
        ints[31] = 31;
        ints[32] = 32;
        ints[33] = 33;
        ints[34] = 34;
        ints[35] = 35;
        ints[36] = 36;
        ints[37] = 37;
        ints[38] = 38;
        ints[39] = 39;
        ints[40] = 40;
        ints[41] = 41;
        ints[42] = 42;
        ints[43] = 43;
        ints[44] = 44;
        ints[45] = 45;
        ints[46] = 46;
        ints[47] = 47;
        ints[48] = 48;
        ints[49] = 49;
        ints[50] = 50;
        ints[51] = 51;
        ints[52] = 52;
        ints[53] = 53;
        ints[54] = 54;
        ints[55] = 55;
        ints[56] = 56;
        ints[57] = 57;
        ints[58] = 58;
        ints[59] = 59;
        ints[60] = 60;
        ints[61] = 61;
        ints[62] = 62;
        ints[63] = 63;
        ints[64] = 64;
        ints[65] = 65;
        ints[66] = 66;
        ints[67] = 67;
        ints[68] = 68;
        ints[69] = 69;
        ints[70] = 70;
        ints[71] = 71;
        ints[72] = 72;
        ints[73] = 73;
        ints[74] = 74;
        ints[75] = 75;
        ints[76] = 76;
        ints[77] = 77;
        ints[78] = 78;
        ints[79] = 79;
        ints[80] = 80;
        ints[81] = 81;
        ints[82] = 82;
        ints[83] = 83;
        ints[84] = 84;
        ints[85] = 85;
        ints[86] = 86;
        ints[87] = 87;
        ints[88] = 88;
        ints[89] = 89;
        ints[90] = 90;
        ints[91] = 91;
        ints[92] = 92;
        ints[93] = 93;
        ints[94] = 94;
        ints[95] = 95;
        ints[96] = 96;
        ints[97] = 97;
        ints[98] = 98;
        ints[99] = 99;
        ints[100] = 100;
        ints[101] = 101;
        ints[102] = 102;
        ints[103] = 103;
        ints[104] = 104;
        ints[105] = 105;
        ints[106] = 106;
        ints[107] = 107;
        ints[108] = 108;
        ints[109] = 109;
        ints[110] = 110;
        ints[111] = 111;
        ints[112] = 112;
        ints[113] = 113;
        ints[114] = 114;
        ints[115] = 115;
        ints[116] = 116;
        ints[117] = 117;
        ints[118] = 118;
        ints[119] = 119;
        ints[120] = 120;
        ints[121] = 121;
        ints[122] = 122;
        ints[123] = 123;
        ints[124] = 124;
        ints[125] = 125;
        ints[126] = 126;
        ints[127] = 127;
        ints[128] = 128;
        ints[129] = 129;
        ints[130] = 130;
        ints[131] = 131;
        ints[132] = 132;
        ints[133] = 133;
        ints[134] = 134;
        ints[135] = 135;
        ints[136] = 136;
        ints[137] = 137;
        ints[138] = 138;
        ints[139] = 139;
        ints[140] = 140;
        ints[141] = 141;
        ints[142] = 142;
        ints[143] = 143;
        ints[144] = 144;
        ints[145] = 145;
        ints[146] = 146;
        ints[147] = 147;
        ints[148] = 148;
        ints[149] = 149;
        ints[150] = 150;
        ints[151] = 151;
        ints[152] = 152;
        ints[153] = 153;
        ints[154] = 154;
        ints[155] = 155;
        ints[156] = 156;
        ints[157] = 157;
        ints[158] = 158;
        ints[159] = 159;
        ints[160] = 160;
        ints[161] = 161;
        ints[162] = 162;
        ints[163] = 163;
        ints[164] = 164;
        ints[165] = 165;
        ints[166] = 166;
        ints[167] = 167;
        ints[168] = 168;
        ints[169] = 169;
        ints[170] = 170;
        ints[171] = 171;
        ints[172] = 172;
        ints[173] = 173;
        ints[174] = 174;
        ints[175] = 175;
        ints[176] = 176;
        ints[177] = 177;
        ints[178] = 178;
        ints[179] = 179;
        ints[180] = 180;
        ints[181] = 181;
        ints[182] = 182;
        ints[183] = 183;
        ints[184] = 184;
        ints[185] = 185;
        ints[186] = 186;
        ints[187] = 187;
        ints[188] = 188;
        ints[189] = 189;
        ints[190] = 190;
        ints[191] = 191;
        ints[192] = 192;
        ints[193] = 193;
        ints[194] = 194;
        ints[195] = 195;
        ints[196] = 196;
        ints[197] = 197;
        ints[198] = 198;
        ints[199] = 199;
        ints[200] = 200;
        ints[201] = 201;
        ints[202] = 202;
        ints[203] = 203;
        ints[204] = 204;
        ints[205] = 205;
        ints[206] = 206;
        ints[207] = 207;
        ints[208] = 208;
        ints[209] = 209;
        ints[210] = 210;
        ints[211] = 211;
        ints[212] = 212;
        ints[213] = 213;
        ints[214] = 214;
        ints[215] = 215;
        ints[216] = 216;
        ints[217] = 217;
        ints[218] = 218;
        ints[219] = 219;
        ints[220] = 220;
        ints[221] = 221;
        ints[222] = 222;
        ints[223] = 223;
        ints[224] = 224;
        ints[225] = 225;
        ints[226] = 226;
        ints[227] = 227;
        ints[228] = 228;
        ints[229] = 229;
        ints[230] = 230;
        ints[231] = 231;
        ints[232] = 232;
        ints[233] = 233;
        ints[234] = 234;
        ints[235] = 235;
        ints[236] = 236;
        ints[237] = 237;
        ints[238] = 238;
        ints[239] = 239;
        ints[240] = 240;
        ints[241] = 241;
        ints[242] = 242;
        ints[243] = 243;
        ints[244] = 244;
        ints[245] = 245;
        ints[246] = 246;
        ints[247] = 247;
        ints[248] = 248;
        ints[249] = 249;
        ints[250] = 250;
        ints[251] = 251;
        ints[252] = 252;
        ints[253] = 253;
        ints[254] = 254;
        ints[255] = 255;
        ints[256] = 256;
        ints[257] = 257;
        ints[258] = 258;
    }
}
