/*
 * Keeps one YAML file from the plugin's data folder as a lazily built singleton: construction
 * copies the bundled resource to disk and loads it, and reload and save read and write it,
 * printing exceptions rather than throwing them. The two file names are decrypted at class
 * initialization from pieces of the class's source-file name, one with DES and one with a
 * repeating-key XOR.
 */
package dev.panda.crates.file;

import dev.panda.crates.Crates;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class CrateFile extends YamlConfiguration {

    private final Plugin plugin = Crates.get();

    private final File configFile = new File(plugin.getDataFolder(), decodedStrings[constants[0]]);
    private static CrateFile config;

    public static CrateFile getConfig() {
        if (config == null) {
            config = new CrateFile();
        }
        return config;
    }

    public CrateFile() {
        saveDefault();
        reload();
    }

    public void reload() {
        try {
            super.load(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save() {
        try {
            super.save(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveDefault() {
        plugin.saveResource(decodedStrings[constants[1]], constants[0] != 0);
    }
    /**
     * Acts on the shared instance whatever object it is called on, writing current contents to
     * disk and then loading them back.
     */
    public void saveAll() {CrateFile.getConfig().save();CrateFile.getConfig().reload();}

    private static String[] decodedStrings;
    private static String[] encodedParts;
    private static int[] constants;

    static {
        initConstants();
        readEncodedParts();
        initStrings();
    }

    private static void initStrings() {
        decodedStrings = new String[constants[2]];
        // Parts 0 and 1 are the DES text and key, parts 2 and 3 the XOR text and key; encodedParts
        // is released afterwards.
        decodedStrings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = xorDecode(encodedParts[constants[2]], encodedParts[constants[3]]);
        encodedParts = null;
    }

    // The encoded strings and their keys are carried in the class's source file name
    private static void readEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // MD5 gives 16 bytes, and copyOf keeps the first constants[4], which is 8, the key
            // length DES requires.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[4]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, Cipher.DECRYPT_MODE; any failure is printed and yields null.
            cipher.init(constants[2], keySpec);
            return new String(
                    cipher.doFinal(
                            Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))
                    ),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        // The Base64 text is first turned back into a UTF-8 string, so the XOR works on chars, not
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyArray = key.toCharArray();
        // i walks the text from constants[0] while j counts from zero to cycle the key: a key "ab"
        // pairs j 0, 1, 2 with 'a', 'b', 'a'; an empty key makes the modulo throw
        // ArithmeticException.
        for (int i = constants[0], j = 0; i < encoded.length(); i++, j++) {
            decoded.append((char) (encoded.charAt(i) ^ keyArray[j % keyArray.length]));
        }
        return decoded.toString();
    }

    private static void initConstants() {
        constants = new int[5];
        // Entries are array indices; constants[1] to constants[4] are 1, 2, 3 and 8.
        constants[0] = (109 + 53 - 62 + 65 ^ (0x47 ^ 0x52) << 3) << (1 | 0 << 1) & ((0xf0 ^ 0xbb ^ (0x5e ^ 0x7d) << (1 | 0 << 1)) << (1 | 0 << 1) ^ -(1 | 0 << 1));
        constants[1] = 1 | 0 << 1;
        constants[2] = (1 | 0 << 1) << 1;
        constants[3] = 3;
        constants[4] = (1 | 0 << 1) << 3;
    }

}
