/*
 * Handles the give-key command. It checks permissions and validates the crate name and amount
 * taken from the arguments. It then gives keys either to every player through the crate manager's
 * giveKeyAll or to one online player through giveKeyPlayer, and reports the result. All permission
 * nodes, messages, config paths and placeholders come from a static string table built once when
 * the class loads. The static block must run initConstants first, because every array index and
 * cipher mode is read from constants, then loadEncodedParts, and then initStrings, which decodes
 * each entry with XOR, DES, AES or Blowfish and afterwards drops the encoded parts.
 */
package dev.panda.crates.commands.crate.subcommands;

import dev.panda.crates.Crates;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.Ints;
import dev.panda.crates.utilities.language.Language;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveKeySubCommand {

    /**
     * Decoded text table, sized 22 through constants[22]; every text lookup in getInformation goes
     * through an index taken from constants.
     */
    private static String[] strings;
    private static String[] encodedParts;
    /**
     * Integer table filled by initConstants and used as array indexes, argument positions, the
     * cipher mode and the DES key length.
     */
    private static int[] constants;

    static {
        // Must run first, since loadEncodedParts and initStrings both index through constants.
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    public static void getInformation(CommandSender sender, String label, String[] args) {
        if (!sender.hasPermission(strings[constants[0]])) {
            sender.sendMessage(CC.getNoPermission());
            return;
        }

        // constants[1] evaluates to 1 << 2 = 4, so at least four arguments are required; otherwise
        // a usage message is sent with the label placed between two decoded strings.
        if (args.length < constants[1]) {
            sender.sendMessage(CC.translate(strings[constants[2]] + label + strings[constants[3]]));
            return;
        }

        // constants[3] is 2, so the crate name is args[2]; capitalizing it makes every lookup use
        // one spelling however the name was typed.
        String crateName = CC.capitalize(args[constants[3]]);

        // constants[2] is 1, so args[1] is either the keyword held in strings[3], compared
        // ignoring case, or a player name.
        if (args[constants[2]].equalsIgnoreCase(strings[constants[4]])) {

            // This branch needs a second permission on top of the one checked on entry.
            if (!sender.hasPermission(strings[constants[1]])) {
                sender.sendMessage(CC.getNoPermission());
                return;
            }

            // A crate counts as existing only if the crate config has a section at the decoded
            // prefix plus the name; otherwise the configured message is sent with its placeholder
            // replaced by the crate name.
            if (CrateFile.getConfig().getConfigurationSection(strings[constants[5]] + crateName) == null) {
                sender.sendMessage(CC.translate(Language.getMessageConfig().getString(strings[constants[6]])
                        .replace(strings[constants[7]], crateName)));
                return;
            }

            // The amount is args[3]; a null result is treated as unparseable input, and zero or
            // negative values are refused, so giveKeyAll only ever receives a positive count.
            Integer amount = Ints.tryParse(args[constants[4]]);

            if (amount == null) {
                sender.sendMessage(CC.translate(strings[constants[8]]));
                return;
            }

            if (amount <= 0) {
                sender.sendMessage(CC.translate(strings[constants[9]]));
                return;
            }

            Crates.get().getCrateManager().giveKeyAll(crateName, amount);

            sender.sendMessage(CC.translate(
                    Language.getMessageConfig().getString(strings[constants[10]])
                            .replace(strings[constants[11]], crateName)
                            .replace(strings[constants[12]], amount.toString())));

        } else {

            // Bukkit.getPlayer resolves an online player by name; null means no match.
            Player player = Bukkit.getPlayer(args[constants[2]]);

            if (player == null) {
                sender.sendMessage(CC.getPlayerNotFound());
                return;
            }

            if (CrateFile.getConfig().getConfigurationSection(strings[constants[13]] + crateName) == null) {
                sender.sendMessage(CC.translate(Language.getMessageConfig().getString(strings[constants[14]])
                        .replace(strings[constants[15]], crateName)));
                return;
            }

            // Same amount rules as the keyword branch, but reported through its own message
            // entries.
            Integer amount = Ints.tryParse(args[constants[4]]);

            if (amount == null) {
                sender.sendMessage(CC.translate(strings[constants[16]]));
                return;
            }

            if (amount <= 0) {
                sender.sendMessage(CC.translate(strings[constants[17]]));
                return;
            }

            Crates.get().getCrateManager().giveKeyPlayer(crateName, amount, player);

            // The success message fills three placeholders: crate name, player name and amount.
            sender.sendMessage(CC.translate(
                    Language.getMessageConfig().getString(strings[constants[18]])
                            .replace(strings[constants[19]], crateName)
                            .replace(strings[constants[20]], player.getName())
                            .replace(strings[constants[21]], amount.toString())));
        }
    }

    /**
     * Fills strings one index at a time; the first fourteen entries take ciphertext and key pairs
     * from encodedParts and the last eight from literals here. Setting encodedParts to null
     * afterwards leaves strings as the only form that is kept.
     */
    private static void initStrings() {
        strings = new String[constants[22]];
        strings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[2]]);
        strings[constants[2]] = decryptAes(encodedParts[constants[3]], encodedParts[constants[4]]);
        strings[constants[3]] = decryptBlowfish(encodedParts[constants[1]], encodedParts[constants[5]]);
        strings[constants[4]] = xorDecode(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[constants[1]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
        strings[constants[5]] = decryptAes(encodedParts[constants[10]], encodedParts[constants[11]]);
        strings[constants[6]] = decryptAes(encodedParts[constants[12]], encodedParts[constants[13]]);
        strings[constants[7]] = xorDecode(encodedParts[constants[14]], encodedParts[constants[15]]);
        strings[constants[8]] = decryptBlowfish(encodedParts[constants[16]], encodedParts[constants[17]]);
        strings[constants[9]] = xorDecode(encodedParts[constants[18]], encodedParts[constants[19]]);
        strings[constants[10]] = decryptDes(encodedParts[constants[20]], encodedParts[constants[21]]);
        strings[constants[11]] = decryptBlowfish(encodedParts[constants[22]], encodedParts[constants[23]]);
        strings[constants[12]] = xorDecode(encodedParts[constants[24]], encodedParts[constants[25]]);
        strings[constants[13]] = decryptBlowfish(encodedParts[constants[26]], encodedParts[constants[27]]);
        strings[constants[14]] = decryptBlowfish("Qa4QVSOzTIUevJ6Nu0By0g==", "CRkac");
        strings[constants[15]] = decryptBlowfish("BqbN3y+UExo=", "IfODC");
        strings[constants[16]] = xorDecode("SBchBwpOFRgAGgAAVQIaHQBVDQpOFVUBGgMWEB1B", "ntuoo");
        strings[constants[17]] = xorDecode("cSAgCRx3IhkODDk3VAwMJDdUAxx3MxsSECMqAgRX", "WCtay");
        strings[constants[18]] = decryptDes("mlByvIsNmZgfICMZuO0JGw==", "VKZPe");
        strings[constants[19]] = decryptBlowfish("YXwJQs9ph9Y=", "vBxfB");
        strings[constants[20]] = decryptBlowfish("t8sbU9g6HCRiPPKIJFfBYw==", "HaeIq");
        strings[constants[21]] = decryptDes("wrwRSUOQlU28uI06nsHTHg==", "QObIT");
        encodedParts = null;
    }

    // The encoded parts are taken from the source file name, between the marker characters.
    private static void loadEncodedParts() {
        // constants[0] is 0, so frame 0 of a fresh stack trace is this method and getFileName
        // gives the source name recorded for this class; the substring starts one character past
        // the first marker, because constants[2] is 1, so the marker itself is skipped.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = fileName.substring(
                fileName.indexOf("\u00e4") + constants[2],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Base64-decodes the input into a UTF-8 string, then XORs each char with the key's chars in
     * turn, wrapping with a modulo; with a five-char key, the seventh char uses key char 6 % 5 =
     * 1. keyIndex starts at constants[0], which is 0.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];

        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }

        return String.valueOf(sb);
    }

    /**
     * Derives a 32-byte AES key by hashing the key text with SHA-256, then decrypts the Base64
     * ciphertext; constants[3] is 2, the value of Cipher.DECRYPT_MODE. Any failure prints the
     * stack trace and returns null.
     */
    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same scheme as decryptAes, but the Blowfish key is the 16-byte MD5 hash of the key text.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each entry is built from XORs, shifts and string lengths rather than literals, and is
     * evaluated with Java precedence: + binds tighter than <<, and << binds tighter than ^. For
     * example, constants[22] is (207 ^ (49 << 2)) << 1 = (207 ^ 196) << 1 = 11 << 1 = 22, the size
     * of the strings array.
     */
    private static void initConstants() {
        constants = new int[28];
        // 0xb5 ^ 0x92 and 0x18 ^ 0x3f both give 0x27, and 0x27 & ~0x27 is 0, the index used for
        // the stack frame, the XOR start and the first string.
        constants[0] = (0xb5 ^ 0x92) & ~(0x18 ^ 0x3f);
        constants[1] = " ".length() << (" ".length() << " ".length());
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = 0x7b ^ 0x7e;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0x2d ^ 0x2a;
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x48 ^ 0x41;
        constants[10] = (0xbd ^ 0xb8) << " ".length();
        constants[11] = 0x5b ^ 0x66 ^ (0x4b ^ 0x50) << " ".length();
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 0x8f ^ 0x82;
        constants[14] = (0xbb ^ 0xbc) << " ".length();
        constants[15] = 0x4c ^ 0x43;
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = (0x75 ^ 0x52) << (" ".length() << " ".length()) ^ 103 + 98 - 73 + 13;
        constants[18] = (0xbd ^ 0xb4) << " ".length();
        constants[19] = (0x59 ^ 0x54) << " ".length() ^ (0x3f ^ 0x36);
        constants[20] = (" ".length() ^ " ".length() << (" ".length() << " ".length())) << (" ".length() << " ".length());
        constants[21] = 0x32 ^ 0x27;
        constants[22] = (68 + 146 - 25 + 18 ^ (0x27 ^ 0x16) << (" ".length() << " ".length())) << " ".length();
        constants[23] = 0x8d ^ 0x9a;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = (0xbf ^ 0x86) << " ".length() ^ (0xde ^ 0xb5);
        constants[26] = (7 ^ 0xa) << " ".length();
        constants[27] = 85 + 76 - 74 + 100 ^ (0xa7 ^ 0xa2) << (0x71 ^ 0x74);
    }
}
