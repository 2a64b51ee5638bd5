/*
 * Lists the configured crates to a sender who holds both of two permissions. It prints a framed
 * block with a crate count, then either a notice that there are none or one line for each crate.
 * The count comes from the top-level keys of a crate config section, while the lines come from the
 * crate manager's list, so the two are read from separate sources. Every permission, label and
 * path text comes from decodedStrings, which the static initializer decrypts once from key and
 * ciphertext pairs stored in the class's source file name.
 */
package dev.panda.crates.commands.crate.subcommands;

import dev.panda.crates.Crates;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.CommandSender;

public class ListSubCommand {

    /**
     * The output is a fixed frame: a top line, a count line, a spacer, the body, and a closing
     * line.
     */
    public static void getInformation(CommandSender sender) {

        // Both permission nodes are required; lacking either one ends with the no-permission
        // message.
        if (!sender.hasPermission(decodedStrings[intConstants[0]]) || !sender.hasPermission(decodedStrings[intConstants[1]])) {
            sender.sendMessage(CC.getNoPermission());
            return;
        }

        sender.sendMessage(CC.translate(decodedStrings[intConstants[2]] + CC.CHAT_LARGE_LINE));
        // The count is framed by two decoded fragments and shown after the main color.
        sender.sendMessage(CC.translate(CC.getMainColor() + decodedStrings[intConstants[3]] + getSize() + decodedStrings[intConstants[4]]));
        sender.sendMessage(CC.translate(decodedStrings[intConstants[5]]));

        // intConstants[1] = 1, so this branch runs only when the section has zero keys.
        if (getSize() < intConstants[1]) {
            sender.sendMessage(CC.translate(decodedStrings[intConstants[6]] + CC.getSecondaryColor() + decodedStrings[intConstants[7]]));
        } else {
            // The names come from the crate manager rather than the config keys that were counted
            // above.
            for (String crate : Crates.get().getCrateManager().getCratesList()) {
                sender.sendMessage(CC.translate(decodedStrings[intConstants[8]] + CC.getSecondaryColor() + crate + decodedStrings[intConstants[9]]));
            }
        }

        sender.sendMessage(CC.translate(decodedStrings[intConstants[10]] + CC.CHAT_LARGE_LINE));

    }

    /**
     * Reads the config on each call; getKeys(false), since intConstants[0] = 0, counts only the
     * direct children of the section, not nested keys.
     */
    private static int getSize() {
        return CrateFile.getConfig().getConfigurationSection(decodedStrings[intConstants[11]]).getKeys(intConstants[0] != 0).size();
    }

        /**
         * Twelve plain strings, indexes 0 to 11, used by getInformation and getSize.
         */
        private static String[] decodedStrings;
        /**
         * Twenty-four entries, read in pairs as ciphertext then key, and cleared after decoding.
         */
        private static String[] encodedStrings;
        /**
         * Every slot from 0 to 23 holds its own index once the bit arithmetic is evaluated.
         */
        private static int[] intConstants;

        static {

            // Must run in this order, since the decoders index through intConstants and read
            // encodedStrings.
            initIntConstants();
            initEncodedStrings();
            initDecodedStrings();

        }

            private static void initDecodedStrings() {

                // intConstants[12] = 12 slots, one for each decode call below.
                decodedStrings = new String[intConstants[12]];

                // Slot n is built from encoded entries 2n and 2n + 1, for example slot 5 from
                // entries 10 and 11.
                decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);

                decodedStrings[intConstants[1]] = decryptDes(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);

                decodedStrings[intConstants[2]] = decryptAes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);

                decodedStrings[intConstants[3]] = decryptDes(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);

                decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);

                decodedStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);

                decodedStrings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);

                decodedStrings[intConstants[7]] = xorDecode(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);

                decodedStrings[intConstants[8]] = xorDecode(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);

                decodedStrings[intConstants[9]] = decryptAes(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);

                decodedStrings[intConstants[10]] = xorDecode(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);

                decodedStrings[intConstants[11]] = decryptDes(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);

                // Released after the last slot is filled; later code uses only decodedStrings.
                encodedStrings = null;

            }

            private static void initEncodedStrings() {

                // Frame 0 is this method, so the name is this class's recorded source file name.
                String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
                // The part between the first "ä" and the last "ü" is split on "ö" and must give at
                // least twenty-four entries.
                encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");

            }

                private static String decryptAes(String literal, String key) {
                    try {
                        // The key is hashed with SHA-256 to make a 32-byte AES key.
                        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
                        Cipher cipher = Cipher.getInstance("AES");
                        // intConstants[2] = 2, which is Cipher.DECRYPT_MODE, used by all three
                        // cipher helpers here.
                        cipher.init(intConstants[2], new SecretKeySpec(keyBytes, "AES"));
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
                        // The MD5 digest is cut to 8 bytes because DES keys are that length.
                        SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(password, intConstants[8]), "DES");
                        Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(intConstants[2], secretKeySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        // Failures yield null after the stack trace is printed.
                        e.printStackTrace();
                    }
                    return null;
                }

                private static String xorDecode(String literal, String key) {
                    StringBuilder builder = new StringBuilder();
                    literal = new String(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    for (int i = intConstants[0], j = intConstants[0]; isLessThan(j, literal.length()); i++, j++) {
                        // Each decoded character is XORed with key character i % key.length(), so
                        // a 4-character key repeats every four characters.
                        builder.append((char) (literal.charAt(j) ^ key.toCharArray()[i % key.length()]));
                    }
                    return String.valueOf(builder);
                }

                private static String decryptBlowfish(String literal, String key) {
                    try {
                        // MD5 gives a 16-byte Blowfish key from the key string.
                        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                        Cipher cipher = Cipher.getInstance("Blowfish");
                        cipher.init(intConstants[2], new SecretKeySpec(keyBytes, "Blowfish"));
                        return new String(cipher.doFinal(Base64.getDecoder().decode(literal.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

            private static void initIntConstants() {

                intConstants = new int[24];

                // 0x4 ^ 0xd = 0x9, and 0x9 & ~0x29 = 0, so slot 0 is 0.
                intConstants[0] = (0x4 ^ 0xd) & ~(0x29);
                intConstants[1] = 0x1 - 0x0;
                intConstants[2] = 0x1 << 0x1;
                intConstants[3] = 0x6 >> 0x1;
                intConstants[4] = 0x1 << 0x2;
                intConstants[5] = 0x5;
                intConstants[6] = 0x3 << 0x1;
                intConstants[7] = 0x7;
                intConstants[8] = 0x1 << 0x3;
                intConstants[9] = 0x9;
                intConstants[10] = 0xa;
                intConstants[11] = 0xb;
                intConstants[12] = 0x3 << 0x2;
                intConstants[13] = 0xd;
                intConstants[14] = 0x7 << 0x1;
                intConstants[15] = (0xe ^ 0x1);
                intConstants[16] = (0x2 << 0x1 << 0x1 << 0x1);
                // 0x50 ^ 0x41 = 0x11, which is 17.
                intConstants[17] = 0x50 ^ 0x41;
                intConstants[18] = 0x9 << 0x1;
                intConstants[19] = 0x13;
                intConstants[20] = 0x5 << 0x2;
                // 0x26 ^ 0x33 = 0x15, which is 21.
                intConstants[21] = 0x26 ^ 0x33;
                intConstants[22] = 0xb << 0x1;
                intConstants[23] = 0x17;

            }

    /**
     * Simple comparison that bounds the loop in xorDecode.
     */
    private static boolean isLessThan(int param1, int param2) {
        return param1 < param2;
    }

}
