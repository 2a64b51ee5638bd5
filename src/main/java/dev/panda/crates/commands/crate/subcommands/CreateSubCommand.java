package dev.panda.crates.commands.crate.subcommands;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.language.Language;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class CreateSubCommand {


    /**
     * This method process and checks all the required data and
     * Create the new crate if everything is ok
     * @param sender command sender (player/console)
     * @param label base command label. example: (if the command is: '/crates create crate1') Label is: 'crates'
     * @param args arguments from the command. example: (if the command is: '/crates create crate1') args = {create, crate1}
     */
    public static void getInformation(CommandSender sender, String label, String[] args) {

        //Check for permissions
        if (!sender.hasPermission(strings[0])) { //If they don't have the permission, it will send them the no permission message and prevent from continue.
            sender.sendMessage(CC.getNoPermission()); //Sending the message
            return; //Stop it
        }

        //We need to check if they added the name of the crate in the command
        if (args.length < 2) { //The name of the crate will be the argument 1, the argument 0 is going to be 'create'
            sender.sendMessage(CC.translate(strings[2] + label + strings[1])); //Sending the message
            return;
        }

        String crateName = CC.capitalize(args[1]); //the final name of the crate, we use the capitalize to put the first letter as uppercase.

        //Checking if the crate actually exists (just in case)
        ConfigurationSection crateConfigurationSection = CrateFile.getConfig().getConfigurationSection(strings[3] + crateName);
        if (crateConfigurationSection != null) { //If it's not null -> it already exists
            sender.sendMessage(CC.translate(Language.getMessageConfig()
                    .getString(strings[4]) //Sending the message
                    .replace(strings[5], crateName))); //Simply replace the crate the name of the crate they tried to create
            return;
        }

        //Checking for minimum crate name length
        int minCrateNameLength = ConfigFile.getConfig().getInt(strings[6]); //Getting the minimum length from the config
        if (crateName.length() < minCrateNameLength) { //If the length is less that the minimum I sec in the config
            sender.sendMessage(CC.translate(Language.getMessageConfig()
                    .getString(strings[7]).replace(strings[8], String.valueOf(ConfigFile.getConfig().getInt(strings[9]))))); //Sending the message + the minimum
            return;
        }

        //Checking for max crate name length
        int maxCrateNameLength = ConfigFile.getConfig().getInt(strings[10]); //Getting the max from the config
        if (crateName.length() > maxCrateNameLength) { //If the length is higher than the maximum I sec in the config
            sender.sendMessage(CC.translate(Language.getMessageConfig()
                    .getString(strings[11]).replace(strings[12], String.valueOf(ConfigFile.getConfig().getInt(strings[13]))))); //Sending the message + the maximum
            return;
        }

        //Checking for blocked characters, for example: special characters
        if (crateName.contains(strings[14])
         || crateName.contains(strings[15])
         || crateName.contains(strings[16])
         || crateName.contains(strings[17])
         || crateName.contains(strings[18])
         || crateName.contains(strings[19])
         || crateName.contains(strings[20])
         || crateName.contains(strings[21])
         || crateName.contains(strings[22])
         || crateName.contains(strings[23])
         || crateName.contains(strings[24])
         || crateName.contains(strings[25])) {
            sender.sendMessage(CC.translate(Language.getMessageConfig()
                    .getString(strings[26])));
            return;
        }

        //If all is ok, it will continue from here.

        Crates.get().getCrateManager().crates.add(crateName); //The crate doesn't exist yet, so we add the name to the list.
        Crates.get().getCrateManager().createCrate(crateName);
        sender.sendMessage(CC.translate(Language.getMessageConfig().getString(strings[27]).replace(strings[28], crateName))); //Sending the message, replacing the name of the crate created.

    }
    private static String[] strings;
    private static String[] encodedParts;

    static {
        initConstants();
        initEncodedParts();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[29]];
        strings[constants[0]] = decryptAesDefault(encodedParts[constants[0]], encodedParts[constants[2]]);
        strings[constants[2]] = decryptAes(encodedParts[constants[1]], encodedParts[constants[3]]);
        strings[constants[1]] = decryptAes(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[constants[3]] = decryptAes(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[constants[4]] = decryptXor(encodedParts[constants[8]], encodedParts[constants[9]]);
        strings[constants[5]] = decryptAesDefault(encodedParts[constants[10]], encodedParts[constants[11]]);
        strings[constants[6]] = decryptAes(encodedParts[constants[12]], encodedParts[constants[13]]);
        strings[constants[7]] = decryptAesDefault(encodedParts[constants[14]], encodedParts[constants[15]]);
        strings[constants[8]] = decryptXor(encodedParts[constants[16]], encodedParts[constants[17]]);
        strings[constants[9]] = decryptXor(encodedParts[constants[18]], encodedParts[constants[19]]);
        strings[constants[10]] = decryptXor(encodedParts[constants[20]], encodedParts[constants[21]]);
        strings[constants[11]] = decryptAesDefault(encodedParts[constants[22]], encodedParts[constants[23]]);
        strings[constants[12]] = decryptAes(encodedParts[constants[24]], encodedParts[constants[25]]);
        strings[constants[13]] = decryptAes("", "");
        strings[constants[14]] = decryptAesDefault("", "");
        strings[constants[15]] = decryptXor("", "");
        strings[constants[16]] = decryptAes("", "");
        strings[constants[17]] = decryptAes("", "");
        strings[constants[18]] = decryptAesDefault("", "");
        strings[constants[19]] = decryptAesDefault("", "");
        strings[constants[20]] = decryptDes("", "");
        strings[constants[21]] = decryptDes("", "");
        strings[constants[22]] = decryptAesDefault("", "");
        strings[constants[23]] = decryptXor("", "");
        strings[constants[24]] = decryptAes("", "");
        strings[constants[25]] = decryptXor("", "");
        strings[constants[26]] = decryptAesDefault("", "");
        strings[constants[27]] = decryptXor("", "");
        strings[constants[28]] = decryptAesDefault("", "");
        encodedParts = null;
    }

    private static void initEncodedParts() {
        String sourceFile = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts = sourceFile.substring(sourceFile.indexOf("") + constants[2],
                sourceFile.lastIndexOf("")).split("");
    }

    private static String decryptAes(String encoded, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        String using = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        char[] input = using.toCharArray();
        for(int i = constants[0], keyIndex = constants[0], len = input.length; i < len; i++, keyIndex++) {
            char c = input[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
        }
        return String.valueOf(sb);
    }

    private static String decryptAesDefault(String encoded, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(key
                    .getBytes(StandardCharsets.UTF_8)), constants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int[] constants;

    private static void initConstants() {
        constants = new int[30];
        constants[0] = ((0x31 ^ 0x33) << (0x31 ^ 0x34) & ~((0x31 ^ 0x33) << (0x31 ^ 0x34)));
        constants[1] = 2;
        constants[2] = 0x30 ^ 0x31;
        constants[3] = 0x32 ^ 0x31;
        constants[4] = 4;
        constants[5] = 0x7d ^ 0x78;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 0x88 ^ 0x81;
        constants[10] = 10;
        constants[11] = 0xbc ^ 0xb7;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 0x27 ^ 0x28;
        constants[16] = 16;
        constants[17] = (0x6b ^ 0x5a) << (0x35 ^ 0x34) ^ (0x41 ^ 0x32);
        constants[18] = 18;
        constants[19] = 0x9b ^ 0x88;
        constants[20] = 20;
        constants[21] = 21;
        constants[22] = 22;
        constants[23] = 0x35 ^ 0x22;
        constants[24] = 24;
        constants[25] = 0x2f ^ 0x36;
        constants[26] = 26;
        constants[27] = 27;
        constants[28] = 28;
        constants[29] = 29;
    }



}
