/*
 * Handles the give subcommand for crates: after a permission check and argument validation, it
 * looks up the named crate in the crate config, hands it to an online player through the crate
 * manager, and reports back to the sender. Every permission node, config path, message key and
 * placeholder it uses comes from decodedStrings. That array is filled once in the static
 * initializer from ciphertext and key pairs cut out of the class's own source file name. The pairs
 * are decrypted with XOR, AES, Blowfish or DES helpers, all driven by index values from
 * intConstants.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class GiveSubCommand {

    /**
     * Each check returns early after one message, so the crate is granted only when the sender has
     * permission, at least three arguments are given, the target player is online and the crate's
     * config section exists.
     */
    public static void getInformation(CommandSender sender, String label, String[] args) {

        if (!sender.hasPermission(decodedStrings[intConstants[0]])) {
            sender.sendMessage(CC.getNoPermission());
            return;
        }
        // The player is read from args[1] and the crate from args[2]; with intConstants[1] = 3,
        // two or fewer arguments get the usage message built around the command label instead.
        if (args.length < intConstants[1]) {
            sender.sendMessage(CC.translate(decodedStrings[intConstants[2]] + label + decodedStrings[intConstants[3]]));
            return;
        }
        Player player = Bukkit.getPlayer(args[intConstants[2]]);
        if (player == null) {
            sender.sendMessage(CC.getPlayerNotFound());
            return;
        }
        // The capitalized name is used for the config lookup, the grant and both messages, so all
        // of them see the same spelling.
        String crateName = CC.capitalize(args[intConstants[3]]);
        ConfigurationSection section = CrateFile.getConfig().getConfigurationSection(decodedStrings[intConstants[1]] + crateName);
        if (section == null) {
            // The not-found message is read from the language config and its placeholder is
            // replaced with the capitalized crate name.
            sender.sendMessage(CC.translate(Language.getMessageConfig().getString(decodedStrings[intConstants[4]]).replace(decodedStrings[intConstants[5]], crateName)));
            return;
        }
        Crates.get().getCrateManager().giveCrate(crateName, player);
        // The success message fills two placeholders, one with the receiving player's name and one
        // with the crate name.
        sender.sendMessage(CC.translate(Language.getMessageConfig().getString(decodedStrings[intConstants[6]]).replace(decodedStrings[intConstants[7]], player.getName()).replace(decodedStrings[intConstants[8]], crateName)));
    }

        /**
         * Plain text recovered at class load; indexes 0 to 8 are used by getInformation.
         */
        private static String[] decodedStrings;
        /**
         * Alternating ciphertext and key entries, cleared once decodedStrings is built.
         */
        private static String[] encodedStrings;
        /**
         * Index table used in place of literal numbers; its values are 0, 3, 1, 2 for the first
         * four slots and equal their own index from 4 to 17.
         */
        private static int[] intConstants;

        static {

            // The order matters: both later steps index through intConstants, and decoding reads
            // encodedStrings.
            initIntConstants();
            initEncodedStrings();
            initDecodedStrings();

        }

            private static void initDecodedStrings() {

                // intConstants[9] = 9, which gives one slot for each of the nine decode calls
                // below.
                decodedStrings = new String[intConstants[9]];

                // Each call pairs a ciphertext entry with the entry that follows it as key; for
                // example, slot 0 takes encoded entries 0 and 1, because intConstants[2] = 1.
                decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[2]]);

                decodedStrings[intConstants[2]] = decryptAes(encodedStrings[intConstants[3]], encodedStrings[intConstants[1]]);

                decodedStrings[intConstants[3]] = decryptAes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);

                decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);

                decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);

                decodedStrings[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);

                decodedStrings[intConstants[6]] = decryptAes(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);

                decodedStrings[intConstants[7]] = decryptDes(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);

                decodedStrings[intConstants[8]] = decryptDes(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);

                // Dropped after the last decode; nothing reads the encoded form again.
                encodedStrings = null;

            }

            private static void initEncodedStrings() {

                // Frame 0 of a freshly created exception is this method, so this yields the source
                // file name recorded for this class.
                String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
                // The text between the first "ä" and the last "ü" is split on "ö"; decoding reads
                // entries 0 to 17, so there must be at least eighteen of them.
                encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");

            }

                private static String decryptAes(String literal, String key) {
                    try {
                        // SHA-256 of the key string gives a 32-byte AES key.
                        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
                        Cipher cipher = Cipher.getInstance("AES");
                        // intConstants[3] = 2, which is Cipher.DECRYPT_MODE.
                        cipher.init(intConstants[3], new SecretKeySpec(keyBytes, "AES"));
                        return new String(cipher.doFinal(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        // On any failure the trace is printed and null is returned as the decoded
                        // value.
                        e.printStackTrace();
                    }
                    return null;
                }

                private static String xorDecode(String literal, String key) {
                    StringBuilder builder = new StringBuilder();
                    literal = new String(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    for (int i = intConstants[0], j = intConstants[0]; isLessThan(j, literal.length()); i++, j++) {
                        // The key is reused cyclically; with a 3-character key, character 4 of the
                        // decoded text is XORed with key character 1.
                        builder.append((char) (literal.charAt(j) ^ key.toCharArray()[i % key.length()]));
                    }
                    return String.valueOf(builder);
                }

                private static String decryptBlowfish(String literal, String key) {
                    try {
                        // MD5 of the key string gives a 16-byte Blowfish key.
                        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                        Cipher cipher = Cipher.getInstance("Blowfish");
                        cipher.init(intConstants[3], new SecretKeySpec(keyBytes, "Blowfish"));
                        return new String(cipher.doFinal(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                private static String decryptDes(String literal, String key) {
                    try {
                        MessageDigest md = MessageDigest.getInstance("MD5");
                        byte[] password = md.digest(key.getBytes(StandardCharsets.UTF_8));
                        // DES takes an 8-byte key, so only the first intConstants[8] = 8 bytes of
                        // the MD5 digest are kept.
                        SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(password, intConstants[8]), "DES");
                        Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(intConstants[3], secretKeySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

            private static void initIntConstants() {

                intConstants = new int[18];

                // 0x1 & ~0x23 clears bit 0, so this is 0.
                intConstants[0] = (0x1 & ~(0x23));
                intConstants[1] = 0x2 + 0x1;
                intConstants[2] = 0x2 - 0x1;
                intConstants[3] = 0x1 << 0x1;
                intConstants[4] = 0x1 << 0x2;
                intConstants[5] = 0x5;
                intConstants[6] = 0x3 << 0x1;
                intConstants[7] = 0x7;
                intConstants[8] = 0x4 << (0x2 - 0x1);
                intConstants[9] = 0x9;
                intConstants[10] = 0xa;
                intConstants[11] = 0xb;
                intConstants[12] = 0x3 << 0x2;
                intConstants[13] = 0xd;
                intConstants[14] = 0x7 << 0x1;
                intConstants[15] = 0xf;
                intConstants[16] = (0x1 << 0x1 << 0x1 << 0x1 << 0x1);
                intConstants[17] = 0x11;

            }

    /**
     * Plain integer comparison, used as the loop bound in xorDecode.
     */
    private static boolean isLessThan(int param1, int param2) {
        return param1 < param2;
    }

}
