/*
 * Builds Bukkit item stacks through a chain of setters that each edit one wrapped ItemStack and
 * return the builder, with get() handing the stack out at the end. The messages and keys it uses
 * are not written as literals: at class load a static block fills an int table, cuts cipher text
 * out of the class's recorded source file name, and decrypts it with XOR, DES or AES into
 * decodedStrings. A nested enchantment type, registered through registerGlow, lets glow() add an
 * extra enchantment.
 */
package dev.panda.crates.utilities.item;

import dev.panda.crates.utilities.CC;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemCreator {

    /**
     * The stack every setter mutates in place; get() returns this same object, so later calls
     * still change a stack already handed out.
     */
    private ItemStack itemStack;
    /**
     * Six plain strings, filled once by initStrings and read only through constants[] indices.
     */
    private static String[] decodedStrings;
    /**
     * Cipher text and key parts taken from the file name; nulled after decoding.
     */
    private static String[] encodedStrings;
    /**
     * Lookup table used instead of literal ints; from index 2 on, constants[i] equals i - 2
     * (constants[5] is 3).
     */
    private static int[] constants;

    static {
        // The order matters: the other two steps index constants, and initStrings reads what
        // loadEncodedStrings stored.
        initConstants();
        loadEncodedStrings();
        initStrings();
    }

    public ItemCreator(Material material) {
        this.itemStack = new ItemStack(material, constants[0]);
    }

    public ItemCreator(ItemStack itemStack) {
        // The argument is cloned so the builder never edits the caller's stack.
        this.itemStack = itemStack.clone();
    }

    public ItemCreator(Material material, int variant) {
        // Casting to short wraps out-of-range values, e.g. 40000 becomes -25536.
        this.itemStack = new ItemStack(material, constants[0], (short) variant);
    }

    public ItemCreator(Material material, int amount, int variant) {
        this.itemStack = new ItemStack(material, amount, (short) variant);
    }

    public ItemCreator setName(String displayName) {
        if (displayName != null) {
            // Character code 38 serves as the alternate colour-code prefix that
            // translateAlternateColorCodes swaps for section signs.
            displayName = ChatColor.translateAlternateColorCodes((char) constants[1], displayName);
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setDisplayName(displayName);
            itemStack.setItemMeta(itemMeta);
        }
        return this;
    }

    public ItemCreator setLore(List<String> lore) {
        if (lore != null) {
            List<String> coloredLore = new ArrayList<>();
            lore.forEach(line -> {
                coloredLore.add(ChatColor.translateAlternateColorCodes((char) constants[1], line));
            });
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setLore(coloredLore);
            itemStack.setItemMeta(itemMeta);
        }
        return this;
    }

    public ItemCreator setLore(String... lore) {
        if (lore != null) {
            ItemMeta itemMeta = itemStack.getItemMeta();
            itemMeta.setLore(CC.translate(Arrays.asList(lore)));
            itemStack.setItemMeta(itemMeta);
        }
        return this;
    }

    public ItemCreator setAmount(int amount) {
        itemStack.setAmount(amount);
        return this;
    }

    public ItemCreator addEnchants(List<String> enchantments) {
        if (enchantments != null) {
            enchantments.forEach(enchantment -> {
                // Each entry is normalised with one decoded replacement, then split with another
                // decoded string as a regex; part 0 is the enchantment name and part 1 the level.
                // An entry with fewer than two parts throws ArrayIndexOutOfBoundsException, and a
                // non-numeric level throws NumberFormatException.
                enchantment = enchantment.replace(decodedStrings[constants[3]], decodedStrings[constants[4]]);
                String[] split = enchantment.split(decodedStrings[constants[5]]);
                Enchantment enchant = Enchantment.getByName(split[constants[2]]);
                int level = Integer.parseInt(split[constants[0]]);
                // The unsafe variant skips Bukkit's level and item checks.
                itemStack.addUnsafeEnchantment(enchant, level);
            });
        }
        return this;
    }

    public ItemCreator setDurability(short durability) {
        itemStack.setDurability(durability);
        return this;
    }

    public ItemCreator setDurability(int durability) {
        itemStack.setDurability((short) durability);
        return this;
    }

    public ItemCreator setOwner(String owner) {
        if (this.itemStack.getType() == Material.SKULL_ITEM) {
            SkullMeta skullMeta = (SkullMeta) this.itemStack.getItemMeta();
            skullMeta.setOwner(owner);
            this.itemStack.setItemMeta(skullMeta);
            return this;
        } else {
            // Any item type other than SKULL_ITEM is refused with decodedStrings[0] as the
            // message.
            throw new IllegalArgumentException(decodedStrings[constants[2]]);
        }
    }

    public ItemCreator setArmorColor(Color color) {
        try {
            LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) itemStack.getItemMeta();
            leatherArmorMeta.setColor(color);
            itemStack.setItemMeta(leatherArmorMeta);
        } catch (Exception exception) {
            // Reached, for example, when the meta is not leather armour meta and the cast throws;
            // the stack is left unchanged and the builder is still returned.
            Bukkit.getConsoleSender().sendMessage(decodedStrings[constants[0]]);
        }
        return this;
    }

    public ItemCreator glow() {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Level 1 with ignoreLevelRestriction set to true.
        itemMeta.addEnchant(new Glow(), constants[0], constants[0] != 0);
        this.itemStack.setItemMeta(itemMeta);
        return this;
    }

    public static void registerGlow() {
        try {
            // Sets a static boolean field of Enchantment, whose name is decodedStrings[2], to true
            // through reflection before registering; failures there are only printed.
            Field byIdField = Enchantment.class.getDeclaredField(decodedStrings[constants[3]]);
            byIdField.setAccessible(constants[0] != 0);
            byIdField.set(null, constants[0] != 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            Glow glow = new Glow();
            // Bukkit throws IllegalArgumentException when the id is already registered, so a
            // repeated registerGlow call passes silently.
            Enchantment.registerEnchantment(glow);
        } catch (IllegalArgumentException exception) {
            // ignored
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ItemStack get() {
        return itemStack;
    }

    private static class Glow extends Enchantment {

        private static int[] glowValues;

        static {
            init_();
        }

        public Glow() {
            super(glowValues[0]);
        }

        @Override
        public boolean canEnchantItem(ItemStack item) {
            // Both overrides return false, so this enchantment fits no item by Bukkit's check and
            // conflicts with nothing.
            return glowValues[1] != 0;
        }

        @Override
        public boolean conflictsWith(Enchantment enchantment) {
            return glowValues[1] != 0;
        }

        @Override
        public EnchantmentTarget getItemTarget() {
            return null;
        }

        @Override
        public int getMaxLevel() {
            return glowValues[2];
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public int getStartLevel() {
            return glowValues[3];
        }

        private static void init_() {
            // Slot 1 is read as a boolean, slot 2 is the maximum level and slot 3 the start level.
            glowValues = new int[4];
            // enchantment id
            glowValues[0] = 25;
            glowValues[1] = 0;
            glowValues[2] = 2;
            glowValues[3] = 1;
        }

    }

    private static void initStrings() {
        // With constants[7] equal to 6 this holds indices 0 to 5; each slot is decoded from a
        // consecutive cipher-text and key pair, e.g. slot 1 from parts 2 and 3 with AES.
        decodedStrings = new String[constants[7]];
        decodedStrings[constants[2]] = xorDecode(encodedStrings[constants[2]], encodedStrings[constants[0]]);
        decodedStrings[constants[0]] = decryptAes(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        decodedStrings[constants[3]] = xorDecode(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        decodedStrings[constants[5]] = decryptDes(encodedStrings[constants[9]], encodedStrings[constants[10]]);
        decodedStrings[constants[6]] = decryptAes(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        encodedStrings = null;
    }

    // the encoded strings are embedded in the source file name recorded in the class
    private static void loadEncodedStrings() {
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Index 0 is this method's own frame, so getFileName yields the source file name recorded
        // for this class.
        StackTraceElement caller = stackTrace[constants[2]];
        String resourceName = caller.getFileName();
        encodedStrings = resourceName.substring(resourceName.indexOf("\u00e4") + constants[0], resourceName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String xorDecode(String input, String key) {
        // The Base64 bytes are read as UTF-8 before the XOR, so the XOR works on chars, not bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        int keyIndex = constants[2];
        for (char character : input.toCharArray()) {
            // The key repeats cyclically: with a key of length 3, input char 4 is XORed with key
            // char 4 % 3 = 1.
            output.append((char) (character ^ key.toCharArray()[keyIndex++ % key.length()]));
        }
        return String.valueOf(output);
    }

    private static String decryptDes(String input, String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // MD5 gives 16 bytes; only the first 8 are kept, the key length DES takes.
            byte[] keyBytes = Arrays.copyOf(md5.digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // 2 is Cipher.DECRYPT_MODE; plain "DES" uses the provider's default mode and padding.
            cipher.init(constants[3], secretKeySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the trace is printed and null returned, so that decodedStrings slot
            // stays null.
            return null;
        }
    }

    private static String decryptAes(String input, String key) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            // SHA-256 yields 32 bytes, so this is an AES-256 key.
            byte[] keyBytes = sha256.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[3], secretKeySpec);
            byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[]{1, 38, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    }

}
