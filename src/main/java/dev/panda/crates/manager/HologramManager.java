/*
 * Keeps a Holographic Displays hologram above crate locations and stores those locations in the
 * crate file as numbered ids under each crate. createHologram builds an optional item line plus
 * text lines, saves the location through addHologramList and indexes the hologram by location.
 * loadHolograms later rebuilds holograms from the stored ids, and removeHologram deletes the
 * stored entry matching a location along with its live hologram. The amount map holds per-crate id
 * counts taken from the stored id set. Config keys and the name placeholder come from a string
 * table built once in the static initializer.
 */
package dev.panda.crates.manager;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.TaskUtil;
import dev.panda.crates.utilities.item.ItemCreator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class HologramManager {

    private final Crates plugin = Crates.get();

    /**
     * Live holograms keyed by their offset Location; Bukkit Location equality compares world,
     * coordinates, yaw and pitch, so lookups need the exact stored values.
     */
    public Map<Location, Hologram> holograms = new HashMap<>();

    /**
     * Per-crate count of stored hologram ids, refreshed from the crate file; addHologramList uses
     * it as the first id to try.
     */
    public Map<String, Integer> amount = new HashMap<>();

    /**
     * Overwritten for each crate in the constructor, so it ends holding the size for the last
     * crate visited.
     */
    public int count;

    // Decoded string table, filled once when the class is loaded
    private static String[] strings;

    private static String[] stringParts;

    static {
        // Must run before decryptStrings, which reads stringParts and then clears it.
        loadStringParts();
        decryptStrings();
    }

    public HologramManager() {
        // When this setting is false, amount stays empty until loadHolograms or addHologramList
        // fills it.
        if (!ConfigFile.getConfig().getBoolean(strings[0])) return;
        plugin.getCrateManager().getCratesList().forEach(crate -> {
            count = getHologramsList(crate).size();
            amount.put(crate, count);
        });
    }

    public void createHologram(String crate, Location location) {
        if (!ConfigFile.getConfig().getBoolean(strings[1])) return;
        double hologramHeight = ConfigFile.getConfig().getDouble(strings[2]);
        // Location.add changes the passed Location itself, so the saved coordinates and the map
        // key are the offset ones, not the caller's block position.
        Hologram hologram = HologramsAPI.createHologram(Crates.get(), location.add(0.5, hologramHeight, 0.5));
        // The item line is appended before the text lines, so it shows at the top of the hologram.
        if (plugin.getCrateManager().isCrateHologramItem(crate)) {
            ItemStack item = new ItemCreator(plugin.getCrateManager().getCrateHologramMaterial(crate)).setAmount(1).setDurability(plugin.getCrateManager().getCrateHologramData(crate)).get();
            hologram.appendItemLine(item);
        }
        plugin.getCrateManager().getCrateHologramLines(crate).forEach((line) -> {
            String displayName = plugin.getCrateManager().getCrateDisplayName(crate);
            // The display name is substituted before CC.translate, so colour codes inside the
            // display name are translated too.
            String text = line.replace(strings[34], displayName);
            hologram.appendTextLine(CC.translate(text));
        });
        // The hologram is already in the world before its location is persisted and indexed.
        addHologramList(crate, location);
        holograms.put(location, hologram);
    }

    public void removeHologram(String crate, Location location) {
        if (!ConfigFile.getConfig().getBoolean(strings[3])) return;
        // Each stored id whose saved location equals the given one is erased; with ids {1,2,3} and
        // a match on 2, amount becomes 3 - 1 = 2.
        getHologramsList(crate).forEach((id) -> {
            if (location.equals(getHologramLocation(crate, id))) {
                int count;
                if (getHologramsList(crate).isEmpty()) {
                    count = 0;
                    amount.put(crate, count);
                } else {
                    count = getHologramsList(crate).size();
                    amount.put(crate, count - 1);
                }
                // Setting the id path to null drops that id's section; save then reload makes
                // later reads see the removal.
                CrateFile.getConfig().set(strings[32] + crate + strings[33] + id, null);
                CrateFile.getConfig().save();
                CrateFile.getConfig().reload();
            }
        });
        // The live hologram is looked up by the same Location, independent of whether any stored
        // id matched.
        holograms.get(location).delete();
        holograms.remove(location);
    }

    /**
     * Rebuilds a Location from four entries under the crate and id; Bukkit.getWorld yields null
     * for a world name that is not loaded.
     */
    public Location getHologramLocation(String crate, String id) {
        String world = CrateFile.getConfig().getString(strings[4] + crate + strings[5] + id + strings[6]);
        double x = CrateFile.getConfig().getDouble(strings[7] + crate + strings[8] + id + strings[9]);
        double y = CrateFile.getConfig().getDouble(strings[10] + crate + strings[11] + id + strings[12]);
        double z = CrateFile.getConfig().getDouble(strings[13] + crate + strings[14] + id + strings[15]);
        return new Location(Bukkit.getWorld(world), x, y, z);
    }

    /**
     * Chooses a fresh id and writes the world name and coordinates under it, then persists.
     */
    public void addHologramList(String crate, Location location) {
        int count;
        if (getHologramsList(crate).isEmpty()) {
            count = 1;
            amount.put(crate, count);
        } else {
            count = getHologramsList(crate).size();
            amount.put(crate, count + 1);
        }
        // Starts at size + 1 and steps past taken ids: with ids {1,3} it tries 3, which is taken,
        // and settles on 4; with {2} it tries 2 and settles on 3. amount keeps size + 1, not the
        // chosen id.
        int id = amount.get(crate);
        while (getHologramsList(crate).contains(String.valueOf(id))) id++;
        String world = location.getWorld().getName();
        double x = location.getX();
        double y = location.getY();
        double z = location.getZ();
        CrateFile.getConfig().set(strings[16] + crate + strings[17] + id + strings[18], world);
        CrateFile.getConfig().set(strings[19] + crate + strings[20] + id + strings[21], x);
        CrateFile.getConfig().set(strings[22] + crate + strings[23] + id + strings[24], y);
        CrateFile.getConfig().set(strings[25] + crate + strings[26] + id + strings[27], z);
        // Reload after save so getHologramsList reflects the new id on the next call.
        CrateFile.getConfig().save();
        CrateFile.getConfig().reload();
    }

    public void loadHolograms() {
        if (!ConfigFile.getConfig().getBoolean(strings[28])) return;
        // Work is deferred through TaskUtil.runLater with a delay of 20, then every stored id of
        // every crate gets its own hologram.
        TaskUtil.runLater(() -> plugin.getCrateManager().getCratesList().forEach(crate -> getHologramsList(crate).forEach(id -> {
            // The saved location already includes the height offset from createHologram, so no
            // offset is added again here.
            Hologram hologram = HologramsAPI.createHologram(Crates.get(), getHologramLocation(crate, id));
            if (plugin.getCrateManager().isCrateHologramItem(crate)) {
                ItemStack item = new ItemCreator(plugin.getCrateManager().getCrateHologramMaterial(crate)).setAmount(1).setDurability(plugin.getCrateManager().getCrateHologramData(crate)).get();
                hologram.appendItemLine(item);
            }
            plugin.getCrateManager().getCrateHologramLines(crate).forEach((line) -> {
                String displayName = plugin.getCrateManager().getCrateDisplayName(crate);
                String text = line.replace(strings[31], displayName);
                hologram.appendTextLine(CC.translate(text));
            });
            // Keyed by the stored location so removeHologram can find it using the same
            // coordinates.
            holograms.put(getHologramLocation(crate, id), hologram);
            // Reset to the current id count on each pass; the value after the last id is what
            // remains.
            this.amount.put(crate, getHologramsList(crate).size());
        })), 20L);
    }

    public Set<String> getHologramsList(String crate) {
        // getKeys(false) returns only the direct children, i.e. the ids, not their nested
        // coordinate keys.
        return CrateFile.getConfig().getConfigurationSection(strings[29] + crate + strings[30]).getKeys(false);
    }

    /**
     * Pairs consecutive stringParts entries as (data, key) and routes each pair through one of the
     * four decoders into a 35-entry table; a decoder that fails leaves null in its slot.
     */
    private static void decryptStrings() {
        strings = new String[35];
        strings[0] = decryptAes(stringParts[0], stringParts[1]);
        strings[1] = decryptDes(stringParts[2], stringParts[3]);
        strings[2] = decryptCipher(stringParts[4], stringParts[5]);
        strings[3] = decryptCipher(stringParts[6], stringParts[7]);
        strings[4] = decryptXor(stringParts[8], stringParts[9]);
        strings[5] = decryptDes(stringParts[10], stringParts[11]);
        strings[6] = decryptAes(stringParts[12], stringParts[13]);
        strings[7] = decryptAes(stringParts[14], stringParts[15]);
        strings[8] = decryptAes(stringParts[16], stringParts[17]);
        strings[9] = decryptAes(stringParts[18], stringParts[19]);
        strings[10] = decryptAes(stringParts[20], stringParts[21]);
        strings[11] = decryptCipher(stringParts[22], stringParts[23]);
        strings[12] = decryptCipher(stringParts[24], stringParts[25]);
        strings[13] = decryptCipher(stringParts[26], stringParts[27]);
        strings[14] = decryptDes(stringParts[28], stringParts[29]);
        strings[15] = decryptDes(stringParts[30], stringParts[31]);
        strings[16] = decryptDes(stringParts[32], stringParts[33]);
        strings[17] = decryptCipher("", "");
        strings[18] = decryptXor("", "");
        strings[19] = decryptXor("", "");
        strings[20] = decryptAes("", "");
        strings[21] = decryptCipher("", "");
        strings[22] = decryptXor("", "");
        strings[23] = decryptCipher("", "");
        strings[24] = decryptAes("", "");
        strings[25] = decryptAes("", "");
        strings[26] = decryptXor("", "");
        strings[27] = decryptCipher("", "");
        strings[28] = decryptXor("", "");
        strings[29] = decryptXor("", "");
        strings[30] = decryptCipher("", "");
        strings[31] = decryptXor("", "");
        strings[32] = decryptDes("", "");
        strings[33] = decryptCipher("", "");
        strings[34] = decryptCipher("", "");
        // The parts are dropped once the table is built, so decryptStrings cannot run a second
        // time.
        stringParts = null;
    }

    // Encoded string pieces are read from this class's source file name
    private static void loadStringParts() {
        // The top stack frame is this method, so getFileName gives the source file name recorded
        // for this class, which is then trimmed and split into parts.
        String fileName = new Exception().getStackTrace()[0].getFileName();
        stringParts = fileName.substring(fileName.indexOf("") + 1, fileName.lastIndexOf(""))
                .split("");
    }

    private static String decryptCipher(String data, String key) {
        try {
            // The key is the digest of the UTF-8 key text, used whole as key bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failures are printed and mapped to null rather than thrown, so class loading
            // continues.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // The digest is cut to its first 8 bytes because a DES key is 8 bytes long.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            // The key index wraps by modulo: with a three-char key, the fourth data char uses
            // keyChars[3 % 3], i.e. keyChars[0].
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
    }

    private static String decryptAes(String data, String key) {
        try {
            // The whole digest becomes the AES key, which works only if its length is 16, 24 or 32
            // bytes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in the other decoders, an error yields null for that table entry instead of an
            // exception.
            e.printStackTrace();
            return null;
        }
    }
}
