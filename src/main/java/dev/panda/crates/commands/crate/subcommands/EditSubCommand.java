/*
 * Opens the crate editing GUI for a player. Console senders are refused, the player's permission
 * is checked against a node decoded in the static initializer, and on success the GUI manager
 * builds the crate view for that player. The initializer must keep its order, since decoding reads
 * pieces that were located using the index table.
 */
package dev.panda.crates.commands.crate.subcommands;

import dev.panda.crates.Crates;
import dev.panda.crates.utilities.CC;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EditSubCommand {

    private static String[] strings;
    private static String[] encodedStrings;
    private static int[] constants;

    static {
        initConstants();
        loadEncodedStrings();
        initStrings();
    }

    public static void getInformation(CommandSender sender) {
        // This check must precede the cast below, or a console sender would cause a
        // ClassCastException.
        if (!(sender instanceof Player)) {
            sender.sendMessage(CC.getNoConsole());
            return;
        }

        Player player = (Player) sender;

        // If decoding failed, this node is null, and the failure moves into the permission check.
        if (!player.hasPermission(strings[constants[0]])) {
            player.sendMessage(CC.getNoPermission());
            return;
        }

        Crates.get().getGuiManager().getCrates(player);
    }

    /**
     * The single string comes from the first two pieces via AES. The pieces are released
     * afterwards.
     */
    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = aesDecrypt(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        encodedStrings = null;
    }

    // The encoded strings are stored in the source file name between the marker characters.
    private static void loadEncodedStrings() {
        String className = new Exception().getStackTrace()[constants[0]].getFileName();
        String startChar = "ä";
        // The offset added past the start marker comes from this class's own table, so it is not
        // shared with the other subcommands.
        int startIndex = className.indexOf(startChar) + constants[1];
        int endIndex = className.lastIndexOf("ü");
        encodedStrings = className.substring(startIndex, endIndex).split("ö");
    }

    private static String aesDecrypt(String input, String key) {
        try {
            // The AES key is the SHA-256 digest of the key piece. Failures print the stack trace
            // and yield null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Fills the table with the indices 0..2.
    private static void initConstants() {
        constants = new int[3];
        constants[0] = ((((0x58 ^ 0x77) ^ (0x12 ^ 0x17) << "   ".length()) << " ".length() << " ".length()) & (((("   ".length()) ^ (" ".length() << (" ".length() << " ".length()))) << (" ".length() << " ".length())) ^ -" ".length()));
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
    }

}
