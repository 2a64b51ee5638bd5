/*
 * Starts particle effects at crate locations and stores each effect's scheduler task id in the
 * crate config, so that a later start for the same location cancels the earlier task.
 * setEffectType starts one effect for one crate location and saves that crate's particle and shape
 * with it. loadAllCratesEffects replays the saved settings for every location of every crate
 * inside a delayed task. Both methods build config paths and shape names from a static string
 * table. The static initializer fills that table once, at class load, before either method can
 * run.
 */
package dev.panda.crates.manager;

import dev.panda.crates.Crates;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.EffectsUtil;
import dev.panda.crates.utilities.TaskUtil;
import dev.panda.crates.utilities.effects.ParticleEffect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class EffectManager {

    // Instance of plugin
    private final Crates plugin = Crates.get();

    /**
     * The shape is picked by a case-insensitive match against three table entries. An unmatched
     * type is logged and returns before the config is touched, so nothing is saved. The new effect
     * starts before the old task is cancelled, so for a moment two effects for the location can be
     * running.
     */
    public void setEffectType(String crate, String type, String particle, String locationId, Location location) {
        EffectsUtil effectsUtil = new EffectsUtil(ParticleEffect.fromName(particle), location);
        if(type.equalsIgnoreCase(strings[ints[0]])) {
            effectsUtil.playSquareEffect();
        } else if(type.equalsIgnoreCase(strings[ints[1]])) {
            effectsUtil.playCircleEffect();
        } else if(type.equalsIgnoreCase(strings[ints[2]])) {
            effectsUtil.playSpiralEffect();
        } else {
            Bukkit.getLogger().info(strings[ints[3]]);
            return;
        }

        // Only a location that already has a stored task id gets a cancel. The key includes both
        // the crate and the locationId, so each location of a crate tracks its own task.
        if(CrateFile.getConfig().get(strings[ints[4]] + crate + strings[ints[5]] + locationId + strings[ints[6]]) != null) {
            int oldTaskId = CrateFile.getConfig().getInt(strings[ints[7]] + crate + strings[ints[8]] + locationId + strings[ints[9]]);
            Bukkit.getServer().getScheduler().cancelTask(oldTaskId);
        }

        // Particle and shape are stored per crate, not per location. A call for any one location
        // therefore replaces the values that loadAllCratesEffects later applies to all of that
        // crate's locations.
        CrateFile.getConfig().set(strings[ints[10]] + crate + strings[ints[11]], particle);
        CrateFile.getConfig().set(strings[ints[12]] + crate + strings[ints[13]], type);
        // The running task's id replaces the one just cancelled, which keeps exactly one recorded
        // task per location.
        CrateFile.getConfig().set(strings[ints[14]] + crate + strings[ints[15]] + locationId + strings[ints[16]],
                effectsUtil.getRunnable().getTaskId());
        // The whole config is saved on each call, not batched.
        CrateFile.getConfig().saveAll();
    }

    public void loadAllCratesEffects() {
        // All work is deferred through TaskUtil.runLater with a delay argument of 5. Crate
        // locations and config are read when that task runs, not when this method is called.
        TaskUtil.runLater(() -> {

            plugin.getCrateManager().getCratesList().forEach(crate -> {

                // A crate is skipped when the crate-level path built here holds nothing. None of
                // its locations get an effect, and none of their old tasks are cancelled.
                if (CrateFile.getConfig().get(strings[ints[17]] + crate + strings[ints[18]]) == null) {
                    return;
                }
                // The particle is read once per crate and shared by every location of that crate.
                String particleType = CrateFile.getConfig().getString(strings[ints[19]] + crate + strings[ints[20]]);
                Crates.get().getCrateManager().getCrateLocationList(crate).forEach(locationId -> {

                    Location location = Crates.get().getCrateManager().getCrateLocation(crate, locationId);
                    EffectsUtil effectsUtil = new EffectsUtil(ParticleEffect.fromName(particleType), location);
                    // The type key depends only on the crate, so every location of a crate reads
                    // the same value. An unknown type therefore makes the return below skip each
                    // of that crate's locations in turn, without stopping the other crates.
                    String type = CrateFile.getConfig().getString(strings[ints[21]] + crate + strings[ints[22]]);
                    if(type.equalsIgnoreCase(strings[ints[23]])) {
                        effectsUtil.playSquareEffect();
                    } else if(type.equalsIgnoreCase(strings[ints[24]])) {
                        effectsUtil.playCircleEffect();
                    } else if(type.equalsIgnoreCase(strings[ints[25]])) {
                        effectsUtil.playSpiralEffect();
                    } else {
                        Bukkit.getLogger().info(strings[ints[26]]);
                        return;
                    }

                    // This mirrors setEffectType: any earlier task id stored for the location is
                    // cancelled, then overwritten with the new task's id.
                    if(CrateFile.getConfig().get(strings[ints[27]] + crate + strings[ints[28]] + locationId + strings[ints[29]]) != null) {
                        int oldTaskId = CrateFile.getConfig().getInt(strings[ints[30]] + crate + strings[ints[31]] + locationId + strings[ints[32]]);
                        Bukkit.getServer().getScheduler().cancelTask(oldTaskId);
                    }

                    CrateFile.getConfig().set(strings[ints[33]] + crate + strings[ints[34]] + locationId +
                            strings[ints[35]], effectsUtil.getRunnable().getTaskId());
                });

            });
            // A single save follows every crate and location, and it runs inside the deferred
            // task.
            CrateFile.getConfig().saveAll();
        }, 5L);
    }

    /**
     * This is the lookup table that the public methods use for config path pieces, shape names and
     * the log message. It is indexed through ints, never by literal numbers.
     */
    private static String[] strings;
    /**
     * These are the raw pieces split out of the file name by loadStringSource. initStringTable
     * consumes them and then clears this field.
     */
    private static String[] encodedStrings;
    /**
     * This index table is read by every other static method and by both public methods, so it must
     * be filled first.
     */
    private static int[] ints;

    // Builds the constant tables used by this class
    static {
        // The order matters. loadStringSource and initStringTable both index through ints, and
        // initStringTable reads encodedStrings, so any other order throws NullPointerException
        // during class initialization.
        initIntTable();
        loadStringSource();
        initStringTable();
    }

    private static void initStringTable() {
        // Each slot is filled by one of four decoders, each given an encoded payload and a key. A
        // decoder that fails stores null. A null then makes equalsIgnoreCase return false, or
        // turns into the text "null" inside a concatenated config path.
        strings = new String[ints[36]];
        strings[ints[0]] = decryptDes(encodedStrings[ints[0]], encodedStrings[ints[1]]);
        strings[ints[1]] = decodeXor(encodedStrings[ints[2]], encodedStrings[ints[3]]);
        strings[ints[2]] = decryptCipher(encodedStrings[ints[4]], encodedStrings[ints[5]]);
        strings[ints[3]] = decryptDes(encodedStrings[ints[6]], encodedStrings[ints[7]]);
        strings[ints[4]] = decodeXor(encodedStrings[ints[8]], encodedStrings[ints[9]]);
        strings[ints[5]] = decryptDes(encodedStrings[ints[10]], encodedStrings[ints[11]]);
        strings[ints[6]] = decryptAes(encodedStrings[ints[12]], encodedStrings[ints[13]]);
        strings[ints[7]] = decryptCipher(encodedStrings[ints[14]], encodedStrings[ints[15]]);
        strings[ints[8]] = decodeXor(encodedStrings[ints[16]], encodedStrings[ints[17]]);
        strings[ints[9]] = decryptDes(encodedStrings[ints[18]], encodedStrings[ints[19]]);
        strings[ints[10]] = decryptCipher(encodedStrings[ints[20]], encodedStrings[ints[21]]);
        strings[ints[11]] = decryptAes(encodedStrings[ints[22]], encodedStrings[ints[23]]);
        strings[ints[12]] = decryptCipher(encodedStrings[ints[24]], encodedStrings[ints[25]]);
        strings[ints[13]] = decryptCipher(encodedStrings[ints[26]], encodedStrings[ints[27]]);
        strings[ints[14]] = decryptCipher(encodedStrings[ints[28]], encodedStrings[ints[29]]);
        strings[ints[15]] = decryptDes(encodedStrings[ints[30]], encodedStrings[ints[31]]);
        strings[ints[16]] = decryptDes(encodedStrings[ints[32]], encodedStrings[ints[33]]);
        strings[ints[17]] = decodeXor(encodedStrings[ints[34]], encodedStrings[ints[35]]);
        strings[ints[18]] = decodeXor(encodedStrings[ints[36]], encodedStrings[ints[37]]);
        strings[ints[19]] = decryptCipher(encodedStrings[ints[38]], "");
        strings[ints[20]] = decryptAes("", "");
        strings[ints[21]] = decodeXor("", "");
        strings[ints[22]] = decodeXor("", "");
        strings[ints[23]] = decryptAes("", "");
        strings[ints[24]] = decryptAes("", "");
        strings[ints[25]] = decryptCipher("", "");
        strings[ints[26]] = decryptAes("", "");
        strings[ints[27]] = decryptCipher("", "");
        strings[ints[28]] = decryptCipher("", "");
        strings[ints[29]] = decryptCipher("", "");
        strings[ints[30]] = decryptAes("", "");
        strings[ints[31]] = decodeXor("", "");
        strings[ints[32]] = decryptDes("", "");
        strings[ints[33]] = decryptAes("", "");
        strings[ints[34]] = decryptCipher("", "");
        strings[ints[35]] = decryptDes("", "");
        // Clearing the source pieces means this method cannot run a second time without a
        // NullPointerException.
        EffectManager.encodedStrings = null;
    }

    /**
     * The key is the digest of string2 cut to the first ints[8] bytes. The payload is
     * Base64-decoded, decrypted and read as UTF-8. Any exception, including a bad Base64 payload
     * or a wrong key, is printed and turned into a null result.
     */
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec  secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], secretKeySpec);
            String string3 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string3;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String string, String string2) {
        try {
            // Unlike decryptDes, the full digest is used as the key bytes with no truncation.
            // Failures are handled the same way: the stack trace is printed and null is returned.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(ints[2], secretKeySpec);
            String string3 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string3;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The payload is Base64-decoded as UTF-8 text, then each char is XORed with the key char at
     * position n modulo the key length. The key therefore repeats when it is shorter than the
     * text. There is no catch, so a malformed payload propagates out of the static initializer.
     */
    private static String decodeXor(String string, String string2) {
        String string3 = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = ints[0];
        for (char c : string3.toCharArray()) {
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            ++n;
        }
        String string4 = String.valueOf(stringBuilder);
        return string4;
    }

    /**
     * This follows the same digest, Base64 and decrypt steps as decryptAes. The key and cipher
     * algorithm names come from the literals in this method rather than a fixed DES or AES.
     */
    private static String decryptCipher(String string, String string2) {
        try {
            SecretKeySpec mac = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], mac);
            String string3 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string3;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All 39 values are built only from literal arithmetic: string lengths, shifts, XORs and sums.
     * They are the same on every load and depend on no outside state.
     */
    private static void initIntTable() {
        ints = new int[39];
        ints[0] = ((0xed ^ 0xba) << " ".length() ^ 171 + 180 - 210 + 48)
                & (0x74 ^ 0x55 ^ (0x47 ^ 0x5e) << " ".length() ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = " ".length() << " ".length();
        ints[3] = "   ".length();
        ints[4] = " ".length() << (" ".length() << " ".length());
        ints[5] = (6 ^ 0xf) << " ".length() ^ (0xe ^ 0x19);
        ints[6] = "   ".length() << " ".length();
        ints[7] = 4 ^ 0x4d ^ (0x38 ^ 0x1f) << " ".length();
        ints[8] = " ".length() << "   ".length();
        ints[9] = 0x95 ^ 0xaa ^ (0x11 ^ 0xa) << " ".length();
        ints[10] = (0x5c ^ 0x59) << " ".length();
        ints[11] = 0x83 ^ 0x88;
        ints[12] = "   ".length() << (" ".length() << " ".length());
        ints[13] = 0x38 ^ 0x63 ^ (0x4b ^ 0x60) << " ".length();
        ints[14] = (0x44 ^ 0x15 ^ (0x1d ^ 0x36) << " ".length()) << " ".length();
        ints[15] = " ".length() ^ (0xc5 ^ 0xc2) << " ".length();
        ints[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ints[17] = 73 + 107 - 77 + 30 ^ (6 ^ 0x23) << (" ".length() << " ".length());
        ints[18] = (0x4a ^ 0x43) << " ".length();
        ints[19] = 0x97 ^ 0xba ^ (0x52 ^ 0x4d) << " ".length();
        ints[20] = ("   ".length() << "   ".length() ^ (0xa4 ^ 0xb9)) << (" ".length() << " ".length());
        ints[21] = 0x6a ^ 0x35 ^ (0x77 ^ 0x52) << " ".length();
        ints[22] = ((0x33 ^ 0x2a) << (" ".length() << " ".length()) ^ (0xeb ^ 0x84)) << " ".length();
        ints[23] = 0x80 ^ 0x97;
        ints[24] = "   ".length() << "   ".length();
        ints[25] = 0x26 ^ 0x3f;
        ints[26] = (0x32 ^ 0x3f) << " ".length();
        ints[27] = 0x86 ^ 0x9d;
        ints[28] = (0x5a ^ 0x5d) << (" ".length() << " ".length());
        ints[29] = (0x98 ^ 0xa9) << " ".length() ^ 41 + 37 - -28 + 21;
        ints[30] = (" ".length() << " ".length() ^ (0x9f ^ 0x92)) << " ".length();
        ints[31] = 0x5c ^ 0x43;
        ints[32] = " ".length() << (0x9a ^ 0x9f);
        ints[33] = 0x94 ^ 0xab ^ (0x49 ^ 0x46) << " ".length();
        ints[34] = (0x72 ^ 0x63) << " ".length();
        ints[35] = (0x33 ^ 0x26) << "   ".length() ^ 9 + 15 - -114 + 1;
        ints[36] = (0xf ^ 6) << (" ".length() << " ".length());
        ints[37] = 0x45 ^ 0x24 ^ (0x9d ^ 0x8c) << (" ".length() << " ".length());
        ints[38] = (0x87 ^ 0x94) << " ".length();
    }

    private static void loadStringSource() {
        String string;
        // A fresh Exception's stack trace supplies the source file name recorded in the frame at
        // index ints[0].
        String string2 = new Exception().getStackTrace()[ints[0]].getFileName();
        // The part between the first and last occurrence of the delimiter, starting ints[1] chars
        // past the first one, is split on that same delimiter to give encodedStrings.
        EffectManager.encodedStrings = string2.substring(string2.indexOf(string = "") + ints[1], string2.lastIndexOf(string)).split(string);
    }
}
