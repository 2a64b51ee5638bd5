/*
 * Handles a plugin command with two subcommands: one prints plugin details, the other reloads the
 * crate, config and both language files and then reports success. Every literal it uses, including
 * the command name, permission nodes, subcommand names and message text, is read from the static
 * decodedStrings table. A static block fills that table when the class loads: constants first,
 * then keyParts, then the decrypted strings. Boolean checks pass through int ternaries and the
 * isZero and isNonZero helpers, so each test reads as a number compared with zero.
 */
package dev.panda.crates.commands;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.Description;
import dev.panda.crates.utilities.language.Language;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

public class PandaCrateCommand implements CommandExecutor {

    /**
     * Filled once by initDecodedStrings and read-only after that; entries whose decryption failed
     * are null.
     */
    private static String[] decodedStrings;
    /**
     * Encrypted values and keys are read from it in pairs during class loading, and it is set to
     * null once decodedStrings is built.
     */
    private static String[] keyParts;

    /**
     * An identity table in which constants[i] == i for i from 0 to 27; it must be filled first
     * because both other initializers index through it.
     */
    private static int[] constants;

    static {
        initConstants();
        initKeyParts();
        initDecodedStrings();
    }

    public PandaCrateCommand() {
        // Bukkit returns null from getPluginCommand for a command the plugin does not declare, so
        // construction fails if the decoded name is not registered.
        Bukkit.getPluginCommand(decodedStrings[constants[0]]).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The ternary turns hasPermission into 1 or 0, and isZero(0) is true, so this branch runs
        // when the sender lacks the base permission.
        if (isZero(sender.hasPermission(decodedStrings[constants[1]]) ? constants[1] : constants[0])) {
            sender.sendMessage(CC.getNoPermission());
            // constants[1] is 1, so this and every other return in onCommand yields true, and
            // Bukkit never falls back to its own usage text.
            return constants[1] != 0;
        }

        // args.length < 1 means no subcommand was given, and a usage line with the typed label in
        // the middle is sent.
        if (args.length < constants[1]) {
            sender.sendMessage(CC.translate(decodedStrings[constants[2]] + label + decodedStrings[constants[3]]));
            return constants[1] != 0;
        }

        // The subcommand is compared case-insensitively, and each subcommand also checks its own
        // permission after the base one.
        if (isNonZero(args[constants[0]].equalsIgnoreCase(decodedStrings[constants[4]]) ? constants[1] : constants[0])) {
            if (isZero(sender.hasPermission(decodedStrings[constants[5]]) ? constants[1] : constants[0])) {
                sender.sendMessage(CC.getNoPermission());
                return constants[1] != 0;
            }

            getInfo(sender);
            return constants[1] != 0;
        }

        // The reload subcommand needs a separate permission; the success message is read from the
        // message config, which filesReload has just reloaded.
        if (isNonZero(args[constants[0]].equalsIgnoreCase(decodedStrings[constants[6]]) ? constants[1] : constants[0])) {
            if (isZero(sender.hasPermission(decodedStrings[constants[7]]) ? constants[1] : constants[0])) {
                sender.sendMessage(CC.getNoPermission());
                return constants[1] != 0;
            }

            filesReload();
            sender.sendMessage(CC.translate(Language.getMessageConfig().getString(decodedStrings[constants[8]])));
            return constants[1] != 0;
        }

        // An unrecognised first argument gets the same kind of usage line as a missing one, but
        // built from other table entries.
        sender.sendMessage(CC.translate(decodedStrings[constants[9]] + label + decodedStrings[constants[10]]));
        return constants[1] != 0;
    }

    private void getInfo(CommandSender sender) {
        sender.sendMessage(CC.translate(decodedStrings[constants[11]]));
        sender.sendMessage(CC.translate(decodedStrings[constants[12]]));
        sender.sendMessage(CC.translate(decodedStrings[constants[13]] + Description.getName() + decodedStrings[constants[14]]));
        sender.sendMessage(CC.translate(decodedStrings[constants[15]]));
        // The two replace calls act on the already translated line, so they rewrite the text that
        // follows colour-code translation, including the author name.
        sender.sendMessage(CC.translate(decodedStrings[constants[16]] + Description.getAuthor())
                .replace(decodedStrings[constants[17]], decodedStrings[constants[18]])
                .replace(decodedStrings[constants[19]], decodedStrings[constants[20]]));
        sender.sendMessage(CC.translate(decodedStrings[constants[21]] + Description.getVersion()));
        sender.sendMessage(CC.translate(decodedStrings[constants[22]]));
        sender.sendMessage(CC.translate(decodedStrings[constants[23]]));
        sender.sendMessage(CC.translate(decodedStrings[constants[24]]));
    }

    /**
     * The two language files are loaded in separate try blocks, so a malformed or unreadable
     * Spanish file does not stop the English file from loading; either failure is only printed.
     */
    private void filesReload() {
        CrateFile.getConfig().reload(); // Cargador para CrateFile
        ConfigFile.getConfig().reload(); // Cargador para ConfigFile
        try {
            // Recarga el archivo de idiomas en español
            Crates.get().lang_es.load(Crates.get().file_es);
        } catch (InvalidConfigurationException | IOException e) {
            e.printStackTrace();
        }
        try {
            // Recarga el archivo de idiomas en inglés
            Crates.get().lang_en.load(Crates.get().file_en);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    private static void initDecodedStrings() {
        // constants[25] is 25, so the table holds indices 0 to 24, which matches the highest index
        // read in onCommand and getInfo.
        decodedStrings = new String[constants[25]];

        // Each entry pairs two consecutive keyParts, the encrypted value and then its key, and
        // uses one of the decryption helpers.
        decodedStrings[constants[0]] = decryptAes(keyParts[constants[0]], keyParts[constants[1]]);
        decodedStrings[constants[1]] = decryptWithDigestKey(keyParts[constants[2]], keyParts[constants[3]]);
        decodedStrings[constants[2]] = decryptAes(keyParts[constants[4]], keyParts[constants[5]]);
        decodedStrings[constants[3]] = decryptWithDigestKey(keyParts[constants[6]], keyParts[constants[7]]);
        decodedStrings[constants[4]] = decryptAes(keyParts[constants[8]], keyParts[constants[9]]);
        decodedStrings[constants[5]] = decryptAes(keyParts[constants[10]], keyParts[constants[11]]);
        decodedStrings[constants[6]] = decryptDes(keyParts[constants[12]], keyParts[constants[13]]);
        decodedStrings[constants[7]] = decryptAes(keyParts[constants[14]], keyParts[constants[15]]);
        decodedStrings[constants[8]] = decryptDes(keyParts[constants[16]], keyParts[constants[17]]);
        decodedStrings[constants[9]] = decryptAes(keyParts[constants[18]], keyParts[constants[19]]);
        decodedStrings[constants[10]] = decryptAes(keyParts[constants[20]], keyParts[constants[21]]);
        decodedStrings[constants[11]] = decryptAes(keyParts[constants[22]], keyParts[constants[23]]);
        decodedStrings[constants[12]] = decryptAes(keyParts[constants[24]], keyParts[constants[25]]);
        decodedStrings[constants[13]] = decryptDes(keyParts[constants[26]], keyParts[constants[27]]);
        decodedStrings[constants[14]] = decryptAes("", "");
        decodedStrings[constants[15]] = decryptDes("", "");
        decodedStrings[constants[16]] = decryptWithDigestKey("", "");
        decodedStrings[constants[17]] = decryptAes("", "");
        decodedStrings[constants[18]] = decryptAes("", "");
        decodedStrings[constants[19]] = decryptWithDigestKey("", "");
        decodedStrings[constants[20]] = decryptAes("", "");
        decodedStrings[constants[21]] = decryptDes("", "");
        decodedStrings[constants[22]] = xorDecode("", "");
        decodedStrings[constants[23]] = decryptWithDigestKey("", "");
        decodedStrings[constants[24]] = decryptDes("", "");

        // Clearing keyParts leaves decodedStrings as the only remaining result of initialization.
        keyParts = null;
    }

    private static void initKeyParts() {
        // Element 0 of a fresh stack trace is this method's own frame, so the text taken here is
        // the source file name recorded for this class.
        String stringData = new Exception().getStackTrace()[constants[0]].getFileName();
        keyParts = stringData.substring(stringData.indexOf("") + constants[1], stringData.lastIndexOf("")).split("");
    }

    private static String xorDecode(String str, String key) {
        // The input is Base64 text; its decoded bytes are read as UTF-8 before the XOR step.
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] arrayKey = key.toCharArray();
        int keyLength = 0;
        for (char c : str.toCharArray()) {
            // The key repeats cyclically: with a 3-character key, character 4 is XORed with key[1]
            // because 4 % 3 = 1.
            output.append((char) (c ^ arrayKey[keyLength % arrayKey.length]));
            keyLength++;
        }
        return String.valueOf(output);
    }

    private static String decryptWithDigestKey(String encryptedValue, String key) {
        try {
            // The key string is hashed, and the digest bytes become the secret key; the algorithm
            // names come from the string arguments.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed, and null is
            // stored in the caller's table slot.
            return null;
        }
    }

    private static String decryptAes(String encryptedValue, String key) {
        try {
            // A hashed key gives a fixed-length key from any key text, and AES accepts that length
            // as long as it is 16, 24 or 32 bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))),StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedValue, String key) {
        try {
            // DES keys are 8 bytes, so the digest is cut down to constants[8], which is 8, before
            // the key spec is built.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        // The size 28 covers the highest index used, keyParts[constants[27]] in
        // initDecodedStrings.
        constants = new int[28];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
        constants[17] = 17;
        constants[18] = 18;
        constants[19] = 19;
        constants[20] = 20;
        constants[21] = 21;
        constants[22] = 22;
        constants[23] = 23;
        constants[24] = 24;
        constants[25] = 25;
        constants[26] = 26;
        constants[27] = 27;
    }

    /**
     * Turns the 1 or 0 produced by the ternaries in onCommand back into a boolean; isZero below
     * does the reverse test.
     */
    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }
}
