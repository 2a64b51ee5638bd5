/*
 * Handles crate deletion. The sender must pass a permission check and an argument-count check. The
 * crate name argument is then capitalized and its configuration section looked up; if the section
 * exists, the crate is dropped from the manager's in-memory map and deleted through the manager,
 * and a language-file message goes back to the sender. All literal text comes from the strings
 * table, which the static initializer builds before any call by filling the index table, reading
 * the encoded pieces and then decoding them.
 */
package dev.panda.crates.commands.crate.subcommands;

import dev.panda.crates.Crates;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.language.Language;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.CommandSender;

public class DeleteSubCommand {

    /**
     * Decoded texts, filled once by initStrings and read by index in getInformation.
     */
    private static String[] strings;
    /**
     * Raw pieces split out of the file name; set to null once initStrings has consumed them.
     */
    private static String[] encodedStrings;
    /**
     * Index table read everywhere a literal number would appear, including array positions, array
     * sizes and the mode passed to Cipher.init, so it must be filled before either of the other
     * two steps runs.
     */
    private static int[] constants;

    static {
        // Order matters: loadEncodedStrings indexes with constants, and initStrings reads both
        // constants and encodedStrings.
        initConstants();
        loadEncodedStrings();
        initStrings();
    }

    public static void getInformation(CommandSender sender, String label, String[] args) {
        // A sender lacking the decoded permission node gets the shared no-permission message and
        // nothing else runs.
        if (!sender.hasPermission(strings[constants[0]])) {
            sender.sendMessage(CC.getNoPermission());
            return;
        }

        // With too few arguments the usage line is built from two decoded fragments with the
        // command label placed between them.
        if (args.length < constants[1]) {
            sender.sendMessage(CC.translate(strings[constants[2]] + label + strings[constants[1]]));
            return;
        }

        // The same capitalized name is used for the section lookup, the map removal, deleteCrate
        // and both messages, so all of them see one spelling.
        String crateName = CC.capitalize(args[constants[2]]);

        // A missing section means no such crate. The not-found text has a placeholder replaced by
        // the name; requireNonNull throws if the message config is null.
        if (CrateFile.getConfig().getConfigurationSection(strings[constants[3]] + crateName) == null) {
            sender.sendMessage(CC.translate(Objects.requireNonNull(Language.getMessageConfig())
                    .getString(strings[constants[4]])
                    .replace(strings[constants[5]], crateName)));
            return;
        }

        // The in-memory entry is removed first, then deleteCrate does the manager's own deletion
        // under the same key.
        Crates.get().getCrateManager().crates.remove(crateName);

        Crates.get().getCrateManager().deleteCrate(crateName);

        sender.sendMessage(CC.translate(Objects.requireNonNull(Language.getMessageConfig())
                .getString(strings[constants[6]])
                .replace(strings[constants[7]], crateName)));
    }

    /**
     * Each slot is decoded from a payload piece and a key piece by one of four helpers. A helper
     * that fails stores null, which only shows up later when getInformation uses that slot.
     */
    private static void initStrings() {
        strings = new String[constants[8]];
        strings[constants[0]] = xorDecrypt(encodedStrings[constants[0]], encodedStrings[constants[2]]);
        strings[constants[2]] = aesDecrypt(encodedStrings[constants[1]], encodedStrings[constants[3]]);
        strings[constants[1]] = desDecrypt(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        strings[constants[3]] = aesDecrypt(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        strings[constants[4]] = desDecrypt(encodedStrings[constants[8]], encodedStrings[constants[9]]);
        strings[constants[5]] = desDecrypt(encodedStrings[constants[10]], encodedStrings[constants[11]]);
        strings[constants[6]] = blowfishDecrypt(encodedStrings[constants[12]], encodedStrings[constants[13]]);
        strings[constants[7]] = aesDecrypt(encodedStrings[constants[14]], encodedStrings[constants[15]]);
        // The pieces are no longer needed once every slot is decoded.
        encodedStrings = null;
    }

    // The encoded strings are stored in the source file name between the marker characters.
    private static void loadEncodedStrings() {
        // The pieces are the text after the first start marker, up to the last end marker, split
        // on the separator. If either marker is absent, the indices go wrong and substring throws,
        // so class loading fails.
        String className = new Exception().getStackTrace()[constants[0]].getFileName();
        String startChar = "ä";
        int startIndex = className.indexOf(startChar) + constants[2];
        int endIndex = className.lastIndexOf("ü");
        encodedStrings = className.substring(startIndex, endIndex).split("ö");
    }

    private static String xorDecrypt(String input, String key) {
        // The input is Base64-decoded, then each character is XORed with the key's characters in a
        // repeating cycle. With a three-character key, the fourth input character uses key
        // character zero again. An empty key makes the modulo throw ArithmeticException.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : input.toCharArray()) {
            int xorResult = c ^ keyChars[keyIndex % keyChars.length];
            output.append((char) xorResult);
            keyIndex++;
        }
        return String.valueOf(output);
    }

    private static String blowfishDecrypt(String input, String key) {
        try {
            // The Blowfish key is the 16-byte MD5 digest of the key text. Any failure prints the
            // stack trace and returns null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String input, String key) {
        try {
            // The MD5 digest is cut or padded by Arrays.copyOf to the length in constants[8]
            // before it becomes the DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String aesDecrypt(String input, String key) {
        try {
            // The key is the 32-byte SHA-256 digest of the key text, giving a 256-bit AES key
            // under the provider's default transformation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Fills the table with the indices 0..15.
    private static void initConstants() {
        constants = new int[16];
        constants[0] = (((0x95 ^ 0x86) << " ".length()) & ~((0x2c ^ 0x3f) << " ".length()));
        constants[1] = " ".length() << " ".length();
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (0xbf ^ 0x92) ^ (0x25 ^ 0x20) << "   ".length();
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x2e ^ 0x29;
        constants[8] = " ".length() << "   ".length();
        constants[9] = (0x2d ^ 0x24);
        constants[10] = (((119 + 21 - 109 + 114 ^ (0xb3 ^ 0x96) << (" ".length() << " ".length())) << " ".length()));
        constants[11] = 64 + 110 - 102 + 85 ^ (0xe5 ^ 0xae) << " ".length();
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 162 + 132 - 173 + 60 ^ (0x3f ^ 0x28) << "   ".length();
        constants[14] = ((172 + 41 - 149 + 127) ^ (5 ^ 0x12) << "   ".length()) << " ".length();
        constants[15] = 0xf ^ 0;
    }

}
