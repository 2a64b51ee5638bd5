/*
 * Keeps crate placements, holograms and the crate config file in step with player actions on the
 * server. Placing a block while holding a crate item records a new numbered location and a
 * hologram. A permitted, sneaking player breaking that block removes both, and anyone else is
 * stopped from breaking it. Clicking a placed crate opens the editing or preview GUI, or warns a
 * player who lacks the key. Closing the editing GUI writes each slot back to the crate file, and
 * clicks inside the crate GUI are cancelled. Permission nodes, message keys and config paths come
 * from a static string pool built once when the class loads.
 */
package dev.panda.crates.listener;

import com.google.common.collect.Maps;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.language.Language;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Every handler loops over all crate names from the crate manager, and location-based handlers
 * also loop over every stored location key of each crate, so the work per event grows with the
 * number of placed crates.
 */
public class CrateListener implements Listener {

    /* Plugin Instance */
    private final Crates plugin = Crates.get();

    /* HashMap */
    public Map<String, Integer> amount = Maps.newHashMap();

    /**
     * Holds the last count read in the constructor and has no further use after that.
     */
    public int locs;

    /**
     * Strings decoded once in the static initializer and read by index in every handler for
     * permissions, messages, placeholders and config paths, so no handler may run before the
     * static block has finished.
     */
    private static String[] poolStrings;

    /**
     * Integer pool filled by initConstants and used as array indices, setCancelled flags, starting
     * values and the cipher mode, so it must be filled before any string is decoded.
     */
    private static int[] poolConstants;

    /* CrateListener Constructors */
    public CrateListener() {
        // Seeds the amount map with how many locations each crate already has, so a crate with
        // three saved locations starts at 3. Listener registration follows this loop, so events
        // only reach the handlers once the map is filled.
        plugin.getCrateManager().getCratesList().forEach(crateName -> {
            locs = plugin.getCrateManager().getCrateLocationList(crateName).size();
            amount.put(crateName, locs);
        });

        /* Register Listener */
        Bukkit.getPluginManager().registerEvents(this, Crates.get());
    }


    @EventHandler
    private void onPlace(BlockPlaceEvent event) {
        final Player player = event.getPlayer();
        final Block block = event.getBlock();

        plugin.getCrateManager().getCratesList().forEach(crateName -> {
            final ItemStack crate = plugin.getCrateManager().getCrate(crateName);

            // isSimilar compares type and meta but ignores stack size, so a held stack of any size
            // of the crate item matches.
            if (player.getItemInHand().isSimilar(crate)) {
                // This return leaves only the current crate's lambda and forEach goes on with the
                // other crates; the placement is cancelled and no location is stored.
                if (!player.hasPermission(poolStrings[38])) {
                    event.setCancelled(poolConstants[0] != 0);
                    player.sendMessage(CC.translate(poolStrings[39]));
                    return;
                } else {
                    int count;

                    // Picks the next free number by starting at the list size and stepping past
                    // numbers already in use. With keys "1" and "3", the size 2 gives count 2; "3"
                    // exists, so count becomes 3; "4" is free, so 4 is stored.
                    if (plugin.getCrateManager().getCrateLocationList(crateName).isEmpty()) {
                        amount.put(crateName, poolConstants[0]);
                    } else {
                        count = plugin.getCrateManager().getCrateLocationList(crateName).size();
                        while (plugin.getCrateManager().getCrateLocationList(crateName).contains(String.valueOf(count + 1))) count++;
                        // The prefix increment stores count plus one, the first number not in the
                        // list. This number is later saved as a string key, which matches the
                        // String.valueOf lookup above, so later placements will skip it.
                        amount.put(crateName, ++count);
                    }
                }

                /* Crate Location */
                Crates.get().getCrateManager().setCrateLocation(crateName, amount.get(crateName).toString(),
                        block.getLocation());

                /* Create Hologram */
                Crates.get().getHologramManager().createHologram(crateName, block.getLocation());
                // Reads the message from the language config and replaces its placeholder with the
                // crate name; requireNonNull stops here with an exception if the language config
                // is absent.
                player.sendMessage(CC.translate(Objects.requireNonNull(Language.getMessageConfig())
                        .getString(poolStrings[40])
                        .replace(poolStrings[41], crateName)));
            }
        });
    }

    @EventHandler
    private void onBreak(BlockBreakEvent event) {
        final Player player = event.getPlayer();
        final Block block = event.getBlock();

        // The inner loop passes each stored location key to getCrateLocation and, on removal, to
        // removeCrate.
        plugin.getCrateManager().getCratesList().forEach(crateName ->
                plugin.getCrateManager().getCrateLocationList(crateName).forEach(crateLocation -> {

                    // A location only counts while the crate still has its section in the crate
                    // file, so location keys left behind for a deleted crate do not protect a
                    // block.
                    if (block != null && CrateFile.getConfig()
                            .getConfigurationSection(poolStrings[31] + crateName + poolStrings[32]) != null
                            && block.getLocation().equals(plugin.getCrateManager()
                            .getCrateLocation(crateName, crateLocation))) {

                        // Only a player who has the permission and is also sneaking removes the
                        // crate; any other player falls through to the cancel below.
                        if (player.hasPermission(poolStrings[33])
                                && player.isSneaking()) {

                            // Hologram removal depends on a config flag. It looks up the hologram
                            // at the block centre, x and z plus 0.5, raised by a configured
                            // height, so that point must match where the hologram sits for the
                            // lookup to find it.
                            if (ConfigFile.getConfig().getBoolean(poolStrings[34])) {
                                double yOffset = ConfigFile.getConfig()
                                        .getDouble(poolStrings[35]);

                                Crates.get().getHologramManager()
                                        .removeHologram(crateName, block.getLocation().add(0.5, yOffset, 0.5));
                            }

                            /* Crate Remove Locations */
                            Crates.get().getCrateManager().removeCrate(crateName, crateLocation);
                            player.sendMessage(CC.translate(Objects.requireNonNull(Language.getMessageConfig())
                                    .getString(poolStrings[36])
                                    .replace(poolStrings[37], crateName)));

                            // After removal, amount becomes poolConstants[1] if no locations
                            // remain, or one less than the remaining count otherwise; two
                            // remaining locations store 1.
                            if (plugin.getCrateManager().getCrateLocationList(crateName).isEmpty()) {
                                amount.put(crateName, poolConstants[1]);
                            } else {
                                int count = plugin.getCrateManager().getCrateLocationList(crateName).size();

                                amount.put(crateName, --count);
                            }
                            // Ends this location's lambda without cancelling, so the block break
                            // goes through.
                            return;
                        }

                        // A player without the permission, or one who is not sneaking, has the
                        // break of a stored crate block cancelled, and the block stays.
                        event.setCancelled(poolConstants[0] != 0);
                    }
                }));
    }

    /**
     * Each crate location is checked against three cases in order. The first two cases return, so
     * a permitted, sneaking right-click opens the editor and never reaches the key warning for
     * that location.
     */
    @EventHandler
    private void onCrateItemInteract(PlayerInteractEvent event) {
        final Player player = event.getPlayer();
        final Block clickedBlock = event.getClickedBlock();
        final Action action = event.getAction();

        plugin.getCrateManager().getCratesList().forEach(crateName ->
                plugin.getCrateManager().getCrateLocationList(crateName).forEach(crateLocation -> {

                    // A sneaking right-click with the permission opens the editing GUI, and the
                    // interaction is cancelled so the block's normal use does not happen.
                    if (action.equals(Action.RIGHT_CLICK_BLOCK)
                            && clickedBlock != null
                            && CrateFile.getConfig()
                            .getConfigurationSection(poolStrings[22] + crateName + poolStrings[23]) != null
                            && clickedBlock.getLocation().equals(Crates
                            .get().getCrateManager()
                            .getCrateLocation(crateName, crateLocation))
                            && player.hasPermission(poolStrings[24])
                            && player.isSneaking()) {
                        event.setCancelled(poolConstants[0] != 0);
                        Crates.get().getGuiManager().getCrateEditing(player, crateName);
                        return;
                    }

                    // A left-click without sneaking opens the crate GUI for viewing, with no
                    // permission check.
                    if (action.equals(Action.LEFT_CLICK_BLOCK) && clickedBlock != null
                            && CrateFile.getConfig()
                            .getConfigurationSection(poolStrings[25] + crateName + poolStrings[26]) != null
                            && clickedBlock.getLocation().equals(Crates.get().getCrateManager()
                            .getCrateLocation(crateName, crateLocation))
                            && !player.isSneaking()) {
                        event.setCancelled(poolConstants[0] != 0);
                        Crates.get().getGuiManager().getCrate(player, crateName);
                        return;
                    }

                    // A right-click while not holding this crate's key cancels the click and sends
                    // the message. A right-click with the key matches none of the three cases and
                    // is left to other handlers.
                    if (action.equals(Action.RIGHT_CLICK_BLOCK)
                            && clickedBlock != null
                            && CrateFile.getConfig()
                            .getConfigurationSection(poolStrings[27] + crateName + poolStrings[28]) != null
                            && clickedBlock.getLocation().equals(Crates.get().getCrateManager()
                            .getCrateLocation(crateName, crateLocation))

                            && !player.getItemInHand()
                            .isSimilar(Crates.get().getCrateManager().getKey(crateName,
                                    player.getItemInHand().getAmount()))) {
                        event.setCancelled(poolConstants[0] != 0);
                        player.sendMessage(CC.translate(Objects.requireNonNull(Language.getMessageConfig())
                                .getString(poolStrings[29])
                                .replace(poolStrings[30], crateName)));
                    }
                }));
    }

    /**
     * Runs on every inventory close but only acts when the view title equals a crate's edit
     * display name.
     */
    @EventHandler
    private void onCloseEditInventory(InventoryCloseEvent event) {
        plugin.getCrateManager().getCratesList().forEach(crateName -> {
            final String editName = plugin.getCrateManager().getCrateEditDisplayName(crateName);

            if (event.getView().getTitle().equals(editName)) {
                // The slot counter is increased before each item is handled, so the first content
                // slot is saved under poolConstants[1] plus one, and the third under
                // poolConstants[1] plus three.
                int slot = poolConstants[1];

                for (ItemStack item : event.getInventory().getContents()) {
                    ++slot;

                    // An empty or air slot sets its whole slot path to null, which drops any
                    // reward stored there before.
                    if (item == null || item.getType().equals(Material.AIR)) {
                        CrateFile.getConfig().set(poolStrings[1] + crateName + poolStrings[0] + slot, null);
                    } else if (item.getType().equals(Material.STAINED_GLASS_PANE)) {
                        // Glass panes store only the item, without the extra values written for
                        // other items.
                        CrateFile.getConfig().set(poolStrings[2] + crateName + poolStrings[3] + slot + poolStrings[4], item);
                    } else {
                        // If the slot already has an entry whose stored item matches the current
                        // one, the slot is skipped, so its existing values stay as they are.
                        if (CrateFile.getConfig().get(poolStrings[5] + crateName + poolStrings[6] + slot) != null
                                && CrateFile.getConfig()
                                .getItemStack(poolStrings[7] + crateName + poolStrings[8] + slot + poolStrings[9]).clone().isSimilar(item)) {
                            continue;
                        }

                        // A new or changed item is written together with default values, 50.00, a
                        // boolean taken from poolConstants[1] and an empty map, which replace
                        // whatever that slot held before.
                        CrateFile.getConfig()
                                .set(poolStrings[10] + crateName + poolStrings[11] + slot + poolStrings[12], item);

                        CrateFile.getConfig().set(poolStrings[13] + crateName + poolStrings[14] + slot + poolStrings[15], 50.00);

                        CrateFile.getConfig().set(poolStrings[16] + crateName + poolStrings[17] + slot + poolStrings[18], poolConstants[1] != 0);

                        CrateFile.getConfig().set(poolStrings[19] + crateName + poolStrings[20] + slot + poolStrings[21], Collections.EMPTY_MAP);
                    }
                }
                // Saves once after every slot has been written, so each close writes the file one
                // time and not once per slot.
                CrateFile.getConfig().saveAll();
            }
        });
    }

    /**
     * Only matches the crate GUI title; clicks in other inventories are not touched.
     */
    @EventHandler
    private void onClickInventory(InventoryClickEvent event) {
        plugin.getCrateManager().getCratesList().forEach(crateName -> {
            final String displayName = plugin.getCrateManager().getCrateDisplayName(crateName);

            if (event.getView().getTitle().equals(displayName)) {
                ItemStack clicked = event.getCurrentItem();

                // All three setCancelled calls pass the same flag, so every click inside the
                // matched GUI ends the same way; the early returns only end the current crate's
                // lambda.
                if (clicked == null || clicked.getType().equals(Material.AIR)
                        || event.getSlotType() == null) {
                    event.setCancelled(poolConstants[0] != 0);
                    return;
                }
                if (event.getClickedInventory() == null
                        || event.getView() != event.getClickedInventory()) {
                    event.setCancelled(poolConstants[0] != 0);
                    return;
                }
                event.setCancelled(poolConstants[0] != 0);
            }
        });
    }

    /**
     * Builds poolStrings, sized by poolConstants[42], by passing pairs of strCipher entries
     * through one of four decoders. Each index is tied to one decoder, so moving a call to another
     * decoder or index changes the string that handlers read.
     */
    private static void initStrings() {
        poolStrings = new String[poolConstants[42]];
        poolStrings[poolConstants[1]] = xorDecode(strCipher[poolConstants[1]], strCipher[poolConstants[0]]);
        poolStrings[poolConstants[0]] = decryptAes(strCipher[poolConstants[2]], strCipher[poolConstants[3]]);
        poolStrings[poolConstants[2]] = xorDecode(strCipher[poolConstants[4]], strCipher[poolConstants[5]]);
        poolStrings[poolConstants[3]] = decryptDefault(strCipher[poolConstants[6]], strCipher[poolConstants[7]]);
        poolStrings[poolConstants[4]] = decryptDefault(strCipher[poolConstants[8]], strCipher[poolConstants[9]]);
        poolStrings[poolConstants[5]] = decryptDes(strCipher[poolConstants[10]], strCipher[poolConstants[11]]);
        poolStrings[poolConstants[6]] = decryptAes(strCipher[poolConstants[12]], strCipher[poolConstants[13]]);
        poolStrings[poolConstants[7]] = decryptDes(strCipher[poolConstants[14]], strCipher[poolConstants[15]]);
        poolStrings[poolConstants[8]] = decryptAes(strCipher[poolConstants[16]], strCipher[poolConstants[17]]);
        poolStrings[poolConstants[9]] = decryptAes(strCipher[poolConstants[18]], strCipher[poolConstants[19]]);
        poolStrings[poolConstants[10]] = xorDecode(strCipher[poolConstants[20]], strCipher[poolConstants[21]]);
        poolStrings[poolConstants[11]] = decryptAes(strCipher[poolConstants[22]], strCipher[poolConstants[23]]);
        poolStrings[poolConstants[12]] = xorDecode(strCipher[poolConstants[24]], strCipher[poolConstants[25]]);
        poolStrings[poolConstants[13]] = decryptAes(strCipher[poolConstants[26]], strCipher[poolConstants[27]]);
        poolStrings[poolConstants[14]] = xorDecode(strCipher[poolConstants[28]], strCipher[poolConstants[29]]);
        poolStrings[poolConstants[15]] = decryptDes(strCipher[poolConstants[30]], strCipher[poolConstants[31]]);
        poolStrings[poolConstants[16]] = decryptDes(strCipher[poolConstants[32]], "");

        poolStrings[poolConstants[17]] = decryptDefault("", "");
        poolStrings[poolConstants[18]] = decryptDefault("", "");
        poolStrings[poolConstants[19]] = decryptDefault("", "");
        poolStrings[poolConstants[20]] = decryptDefault("", "");
        poolStrings[poolConstants[21]] = xorDecode("", "");
        poolStrings[poolConstants[22]] = xorDecode("", "");
        poolStrings[poolConstants[23]] = xorDecode("", "");
        poolStrings[poolConstants[24]] = xorDecode("", "");
        poolStrings[poolConstants[25]] = decryptDefault("", "");
        poolStrings[poolConstants[26]] = xorDecode("", "");
        poolStrings[poolConstants[27]] = decryptDefault("", "");
        poolStrings[poolConstants[28]] = decryptAes("", "");
        poolStrings[poolConstants[29]] = decryptDes("", "");
        poolStrings[poolConstants[30]] = decryptAes("", "");
        poolStrings[poolConstants[31]] = decryptAes("", "");
        poolStrings[poolConstants[32]] = decryptAes("", "");
        poolStrings[poolConstants[33]] = decryptAes("", "");
        poolStrings[poolConstants[34]] = xorDecode("", "");
        poolStrings[poolConstants[35]] = xorDecode("", "");
        poolStrings[poolConstants[36]] = decryptDes("", "");
        poolStrings[poolConstants[37]] = decryptDefault("", "");
        poolStrings[poolConstants[38]] = xorDecode("", "");
        poolStrings[poolConstants[39]] = xorDecode("", "");
        poolStrings[poolConstants[40]] = decryptDefault("", "");
        poolStrings[poolConstants[41]] = decryptAes("", "");
        // Clears strCipher once decoding is done, so initStrings cannot run a second time.
        strCipher = null;

    }

    /**
     * Raw key parts set by initKeyParts and read only by initStrings.
     */
    private static String[] strCipher;

    /**
     * Takes the source file name of a stack frame, cuts out the part between two markers and
     * splits it into strCipher, so the pool depends on the file name recorded for this class.
     */
    private static void initKeyParts() {
        String className = new Exception().getStackTrace()[poolConstants[1]].getFileName();
        int preKeyStart = className.indexOf("");
        int postKeyEnd = className.lastIndexOf("");
        String innerKey = className.substring(preKeyStart + poolConstants[0], postKeyEnd);
        strCipher = innerKey.split("");
    }

    static {
        // The order matters: constants come first because the other two steps index poolConstants,
        // then the key parts, then the strings, which read strCipher.
        initConstants();
        initKeyParts();
        initStrings();
    }

    /**
     * Hashes the key with a message digest, uses the hash as an AES key and decrypts the Base64
     * text in the mode given by poolConstants[2]. Any exception prints a stack trace and returns
     * null, and that null is stored in poolStrings.
     */
    private static String decryptAes(String encryptedText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(poolConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text as UTF-8, then XORs each character with the key character at its
     * index modulo the key length. With a three-character key the key repeats, so the fifth
     * character uses the second key character.
     */
    private static String xorDecode(String encodedMessage, String key) {
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        int index = 0;
        char[] keyChars = key.toCharArray();

        char[] charArray = encodedMessage.toCharArray();
        // The loop position i starts at poolConstants[1], while the key position index starts at 0
        // and moves forward with i.
        int i = poolConstants[1];
        int n = charArray.length;

        while (isLessThan(i, n)) {
            char c = charArray[i];
            decodedMessage.append((char) (c ^ keyChars[index % keyChars.length]));
            index++;

            ++i;
        }
        return String.valueOf(decodedMessage);
    }

    /**
     * Works like decryptAes, except the digest is cut to poolConstants[8] bytes before it is used
     * as a DES key, because DES takes a short key of fixed length.
     */
    private static String decryptDes(String encryptedText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, poolConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(poolConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works the same way again, taking the key and cipher algorithm names from string literals; on
     * any error it prints the exception and returns null.
     */
    private static String decryptDefault(String encryptedText, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hash, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(poolConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills all 43 entries from integer expressions. The values only matter as the indices, flags
     * and sizes used above, and poolConstants[42] sets the size of the string pool.
     */
    private static void initConstants() {
        poolConstants = new int[43];
        poolConstants[0] = " ".length();
        poolConstants[1] = (0x19 ^ 0x32) & ~(0x4C ^ 0x67);
        poolConstants[2] = " ".length() << " ".length();
        poolConstants[3] = "   ".length();
        poolConstants[4] = " ".length() << (" ".length() << " ".length());
        poolConstants[5] = 0x71 ^ 0x74;
        poolConstants[6] = "   ".length() << " ".length();
        poolConstants[7] = 0xD ^ 0xA;
        poolConstants[8] = " ".length() << "   ".length();
        poolConstants[9] = 0x39 ^ 0x30;
        // i2 is a temporary that is reused for each value, which is computed into it and then
        // copied into its slot.
        int i2 = (72 + 1 - -41 + 43 ^ (0x81 ^ 0x92) << "   ".length()) << " ".length();
        poolConstants[10] = i2;
        poolConstants[11] = 0xB ^ 0x0;
        poolConstants[12] = "   ".length() << (" ".length() << " ".length());
        i2 = (0x95 ^ 0x98) << (" ".length() << " ".length()) ^ (0x91 ^ 0xA8);
        poolConstants[13] = i2;
        i2 = ((0x7C ^ 0x71) << " ".length() ^ (0xAD ^ 0xB0)) << " ".length();
        poolConstants[14] = i2;
        i2 = (0x7C ^ 0x71) << (" ".length() << " ".length()) ^ (0xA7 ^ 0x9C);
        poolConstants[15] = i2;
        poolConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        poolConstants[17] = 1 ^ 0x10;
        i2 = (0xA5 ^ 0x90 ^ (0xCA ^ 0xC5) << (" ".length() << " ".length())) << " ".length();
        poolConstants[18] = i2;
        i2 = (0xA8 ^ 0x97) << " ".length() ^ (0x4A ^ 0x27);
        poolConstants[19] = i2;
        i2 = (0x76 ^ 0x5B ^ (0x7C ^ 0x79) << "   ".length()) << (" ".length() << " ".length());
        poolConstants[20] = i2;
        i2 = 94 + 127 - 147 + 57 ^ (0xD2 ^ 0x99) << " ".length();
        poolConstants[21] = i2;
        i2 = (0xF ^ 0x4) << " ".length();
        poolConstants[22] = i2;
        i2 = 0x36 ^ 0x21;
        poolConstants[23] = i2;
        i2 = "   ".length() << "   ".length();
        poolConstants[24] = i2;
        i2 = (0x5C ^ 0x71) << (" ".length() << " ".length()) ^ 154 + 110 - 178 + 87;
        poolConstants[25] = i2;
        i2 = (0xBD ^ 0xB0) << " ".length();
        poolConstants[26] = i2;
        i2 = 0x10 ^ 0xB;
        poolConstants[27] = i2;
        i2 = (0x36 ^ 0x31) << (" ".length() << " ".length());
        poolConstants[28] = i2;
        i2 = 0xDE ^ 0xC3;
        poolConstants[29] = i2;
        i2 = (0xA7 ^ 0xA8) << " ".length();
        poolConstants[30] = i2;
        i2 = 0x96 ^ 0xC3 ^ (0x94 ^ 0xB1) << " ".length();
        poolConstants[31] = i2;
        i2 = " ".length() << ((0xB4 ^ 0x8B) << " ".length() ^ (0x5D ^ 0x26));
        poolConstants[32] = i2;
        i2 = 151 + 35 - 52 + 31 ^ (0x35 ^ 0x14) << (" ".length() << " ".length());
        poolConstants[33] = i2;
        i2 = ((0x31 ^ 2) << " ".length() ^ (0x11 ^ 0x66)) << " ".length();
        poolConstants[34] = i2;
        i2 = 0x7C ^ 0x5F;
        poolConstants[35] = i2;
        i2 = (28 + 39 - 47 + 121 ^ (0x6E ^ 0x4F) << (" ".length() << " ".length()))
                << (" ".length() << " ".length());
        poolConstants[36] = i2;
        i2 = 0xAB ^ 0x8E;
        poolConstants[37] = i2;
        i2 = (0x91 ^ 0x82) << " ".length();
        poolConstants[38] = i2;
        i2 = 0x6D ^ 0x4A;
        poolConstants[39] = i2;
        i2 = (0x9A ^ 0x9F) << "   ".length();
        poolConstants[40] = i2;
        i2 = 74 + 0 - 71 + 162 ^ (0xB ^ 0x28) << (" ".length() << " ".length());
        poolConstants[41] = i2;
        i2 = (0xC4 ^ 0xA1 ^ (0xC3 ^ 0xC4) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
        poolConstants[42] = i2;

    }

    /**
     * Plain less-than test that serves as the loop condition in xorDecode.
     */
    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }
}
