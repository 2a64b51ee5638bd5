/*
 * Handles right-clicks on blocks made while holding a crate's key. On that crate's placed block it
 * cancels the click and gives a random item; on a block of another material elsewhere it cancels
 * the click and sends a message naming the crate. Every location of every crate the crate manager
 * lists is checked. The section paths, the message key and its placeholder are decrypted into
 * decodedStrings at class initialization from pieces of the class's source-file name.
 */
package dev.panda.crates.listener;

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

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CrateKeyListener implements Listener {

    public CrateKeyListener() {
        // Building the object is enough to register it with the plugin manager.
        Bukkit.getPluginManager().registerEvents(this, Crates.get());
    }

    @EventHandler
    private void onKeyCrateInteract(PlayerInteractEvent e) {
        Player player = e.getPlayer();
        Block block = e.getClickedBlock();
        // Left clicks and clicks on air fall through with no effect.
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            for (String crateID : Crates.get().getCrateManager().getCratesList()) {
                for (String crateLocation : Crates.get().getCrateManager().getCrateLocationList(crateID)) {
                    // Decoded prefix, crate ID and decoded suffix form the section path; the
                    // branch applies only if the crate file has that section.
                    final String sectionName = decodedStrings[constants[0]] + crateID + decodedStrings[constants[1]];
                    // Requires the click to be away from this location, the held item to be
                    // similar to this crate's key and the block to differ from the crate material,
                    // so clicking another block of the crate's material does nothing.
                    if (block != null && CrateFile.getConfig().getConfigurationSection(sectionName) != null && !block.getLocation().equals(Crates.get().getCrateManager().getCrateLocation(crateID, crateLocation)) && player.getItemInHand().isSimilar(Crates.get().getCrateManager().getKey(crateID, player.getItemInHand().getAmount())) && block.getType() != Crates.get().getCrateManager().getCrateMaterial(crateID)) {
                        e.setCancelled(constants[1] != 0);
                        // The message is read under decoded key slot 2 with slot 3 replaced by the
                        // crate ID; requireNonNull throws if no message config is loaded.
                        player.sendMessage(CC.translate(Objects.requireNonNull(Language.getMessageConfig()).getString(decodedStrings[constants[2]]).replace(decodedStrings[constants[3]], crateID)));
                        // Returning sends one message even when other locations would also match.
                        return;
                    } else if (block != null && CrateFile.getConfig().getConfigurationSection(decodedStrings[constants[4]] + crateID + decodedStrings[constants[5]]) != null && block.getLocation().equals(Crates.get().getCrateManager().getCrateLocation(crateID, crateLocation)) && player.getItemInHand().isSimilar(Crates.get().getCrateManager().getKey(crateID, player.getItemInHand().getAmount())) && block.getType() == Crates.get().getCrateManager().getCrateMaterial(crateID)) {
                        // This path uses section slots 4 and 5 and needs the clicked block at this
                        // exact location with the crate's material and the key in hand.
                        e.setCancelled(constants[1] != 0);
                        // No return follows, so iteration continues over the remaining locations
                        // and crates.
                        Crates.get().getCrateManager().giveRandomItem(player, crateID);
                    }
                }
            }
        }
    }

    private static String[] decodedStrings;
    private static int[] constants;

    private static String[] encodedParts;

    static {
        initConstants();
        readEncodedParts();
        initStrings();
    }

    private static void initStrings() {
        decodedStrings = new String[constants[6]];
        // Pairs 0/1 through 10/11 are text and key for Blowfish, XOR, AES, XOR, DES and Blowfish,
        // in slot order.
        decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = xorDecode(encodedParts[constants[2]], encodedParts[constants[3]]);
        decodedStrings[constants[2]] = decryptAes(encodedParts[constants[4]], encodedParts[constants[5]]);
        decodedStrings[constants[3]] = xorDecode(encodedParts[constants[6]], encodedParts[constants[7]]);
        decodedStrings[constants[4]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
        decodedStrings[constants[5]] = decryptBlowfish(encodedParts[constants[10]], encodedParts[constants[11]]);
        encodedParts = null;
    }

    // The encoded strings and their keys are carried in the class's source file name
    private static void readEncodedParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Frame constants[0] of a new stack trace supplies the source-file name; its text between
        // the first "ä" and the last "ü" is split on "ö".
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyArray = key.toCharArray();
        for (int i = constants[0], j = 0; i < encoded.length(); i++, j++) {
            decoded.append((char) (encoded.charAt(i) ^ keyArray[j % keyArray.length]));
        }
        return decoded.toString();
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // constants[8] is 8, so the 16-byte MD5 digest is cut to the 8 bytes DES needs.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, Cipher.DECRYPT_MODE, in each of the three decrypt methods.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        // Entries 1 to 11 each evaluate to their own index, for example 0x61 ^ 0x64 is 5 and 3 <<
        // 1 is 6; constants[6] also sizes decodedStrings.
        constants = new int[12];
        constants[0] = (170 + 65 - 224 + 172 ^ (0xe7 ^ 0xa6) << (1 | 0 << 1)) & (3 << 3 ^ (0x7d ^ 0x50) ^ -(1 | 0 << 1));
        constants[1] = 1 | 0 << 1;
        constants[2] = (1 | 0 << 1) << 1;
        constants[3] = 3;
        constants[4] = (1 | 0 << 1) << ((1 | 0 << 1) << 1);
        constants[5] = 0x61 ^ 0x64;
        constants[6] = 3 << (1 | 0 << 1);
        constants[7] = 0x70 ^ 0x77;
        constants[8] = (1 | 0 << 1) << 3;
        constants[9] = 128 + 57 - 163 + 123 ^ (0x54 ^ 0x47) << 3;
        constants[10] = (0x9d ^ 0x98) << (1 | 0 << 1);
        constants[11] = 0x75 ^ 0x7e;
    }

}
