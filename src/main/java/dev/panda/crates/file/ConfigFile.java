/*
 * Keeps one shared YAML configuration tied to a file in the plugin's data folder, built on the
 * first getConfig call. Construction copies a bundled resource to disk and then loads it; reload
 * and save later read and write that file, printing exceptions instead of throwing them. Both file
 * names are read from decodedStrings, which the static initializer fills by decrypting pieces
 * split out of the class's source-file name.
 */
package dev.panda.crates.file;

import dev.panda.crates.Crates;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigFile extends YamlConfiguration {

    private final Plugin plugin = Crates.get();

    private final File configFile = new File(plugin.getDataFolder(), decodedStrings[constants[0]]);
    private static ConfigFile config;

    public static ConfigFile getConfig() {
        if (config == null) {
            config = new ConfigFile();
        }
        return config;
    }

    /**
     * saveDefault runs first so the file exists on disk when reload loads it.
     */
    public ConfigFile() {
        saveDefault();
        reload();
    }

    public void reload() {
        try {
            super.load(configFile);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void save() {
        try {
            super.save(configFile);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The resource path is decoded slot constants[1]; the replace flag is constants[0] != 0, so
     * that entry decides whether an edited file on disk is overwritten.
     */
    public void saveDefault() {
        plugin.saveResource(decodedStrings[constants[1]], constants[0] != 0);
    }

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
        // Pieces come in text/key pairs: parts 0 and 1 go to AES, parts 2 and 3 to Blowfish; a
        // failed decryption leaves a null slot.
        decodedStrings[constants[0]] = decryptAes(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);
        encodedParts = null;
    }

    // The encoded strings and their keys are carried in the class's source file name
    private static void readEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö".
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptAes(String encoded, String key) {
        try {
            // The SHA-256 digest of the key text gives a 32-byte key, and constants[2] is 2, the
            // value of Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // MD5 of the key text yields a 16-byte Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0x47 ^ 0x76 ^ (0x4f ^ 0x5c) << 1) & (0x4e ^ 0x6b ^ (0x82 ^ 0x9b) << 1 ^ -1);
        constants[1] = 1 | 0 << 1;
        constants[2] = (1 | 0 << 1) << 1;
        constants[3] = 3;
    }

}
