/*
 * Builds a table of decoded strings once, when the class loads, and uses it two ways: as
 * path/value pairs that fill message configurations, and to choose which of two message
 * configurations the plugin serves. A static initializer runs three steps in a fixed order. First
 * initConstants fills an int table, then readEncodedParts splits a stack-frame file name into
 * encoded pieces, then decodeStrings turns those pieces into the strings table through four
 * decoding helpers. Every later lookup goes through strings[constants[n]], so all public methods
 * depend on both arrays. setLanguageEN and setLanguageES each write a fixed block of pairs into a
 * caller's YamlConfiguration, and getMessageConfig reads the main config to pick between two
 * FileConfiguration objects held by Crates.
 */
package dev.panda.crates.utilities.language;

import dev.panda.crates.Crates;
import dev.panda.crates.file.ConfigFile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Every member is static, so the class holds process-wide tables; strings and constants are
 * written only during static initialization and only read afterwards.
 */
public class Language {

    /**
     * Holds the decoded values in constants[108] slots. An entry stays null if its decoding helper
     * caught an exception, and the set calls then pass that null on to the configuration.
     */
    private static String[] strings;
    /**
     * Holds the encoded pieces cut from the file name. decodeStrings consumes them in adjacent
     * pairs, data then salt, and sets this to null once decoding is done.
     */
    private static String[] encodedParts;
    /**
     * Holds 109 ints computed at load. Every array index and several cipher parameters in this
     * class are read from this table rather than written as literals, so changing one entry moves
     * every lookup that uses it.
     */
    private static int[] constants;

    static {
        // Must run first, because readEncodedParts, decodeStrings and every helper index into
        // constants and would throw NullPointerException on a null array.
        initConstants();
        readEncodedParts();
        // Runs after readEncodedParts because it reads the encodedParts array that method fills,
        // and it releases that array when finished.
        decodeStrings();
    }

    /**
     * Writes 26 path/value pairs: each call takes its path from strings[constants[2k]] and its
     * value from strings[constants[2k+1]], for k from 0 to 25. YamlConfiguration.set replaces
     * whatever sits at a path, so existing entries at those paths are overwritten, and calling
     * this twice leaves the same result.
     */
    public static void setLanguageEN(YamlConfiguration configuration) {
        configuration.set(strings[constants[0]], strings[constants[1]]);
        configuration.set(strings[constants[2]], strings[constants[3]]);
        configuration.set(strings[constants[4]], strings[constants[5]]);
        configuration.set(strings[constants[6]], strings[constants[7]]);
        configuration.set(strings[constants[8]], strings[constants[9]]);
        configuration.set(strings[constants[10]], strings[constants[11]]);
        configuration.set(strings[constants[12]], strings[constants[13]]);
        configuration.set(strings[constants[14]], strings[constants[15]]);
        configuration.set(strings[constants[16]], strings[constants[17]]);
        configuration.set(strings[constants[18]], strings[constants[19]]);
        configuration.set(strings[constants[20]], strings[constants[21]]);
        configuration.set(strings[constants[22]], strings[constants[23]]);
        configuration.set(strings[constants[24]], strings[constants[25]]);
        configuration.set(strings[constants[26]], strings[constants[27]]);
        configuration.set(strings[constants[28]], strings[constants[29]]);
        configuration.set(strings[constants[30]], strings[constants[31]]);
        configuration.set(strings[constants[32]], strings[constants[33]]);
        configuration.set(strings[constants[34]], strings[constants[35]]);
        configuration.set(strings[constants[36]], strings[constants[37]]);
        configuration.set(strings[constants[38]], strings[constants[39]]);
        configuration.set(strings[constants[40]], strings[constants[41]]);
        configuration.set(strings[constants[42]], strings[constants[43]]);
        configuration.set(strings[constants[44]], strings[constants[45]]);
        configuration.set(strings[constants[46]], strings[constants[47]]);
        configuration.set(strings[constants[48]], strings[constants[49]]);
        configuration.set(strings[constants[50]], strings[constants[51]]);
    }

    /**
     * Uses the same layout as setLanguageEN but reads constants entries 52 to 103, again pairing
     * an even entry as path with the next odd entry as value. The two methods read disjoint
     * constants slots, so editing one block does not shift the other.
     */
    public static void setLanguageES(YamlConfiguration configuration) {
        configuration.set(strings[constants[52]], strings[constants[53]]);
        configuration.set(strings[constants[54]], strings[constants[55]]);
        configuration.set(strings[constants[56]], strings[constants[57]]);
        configuration.set(strings[constants[58]], strings[constants[59]]);
        configuration.set(strings[constants[60]], strings[constants[61]]);
        configuration.set(strings[constants[62]], strings[constants[63]]);
        configuration.set(strings[constants[64]], strings[constants[65]]);
        configuration.set(strings[constants[66]], strings[constants[67]]);
        configuration.set(strings[constants[68]], strings[constants[69]]);
        configuration.set(strings[constants[70]], strings[constants[71]]);
        configuration.set(strings[constants[72]], strings[constants[73]]);
        configuration.set(strings[constants[74]], strings[constants[75]]);
        configuration.set(strings[constants[76]], strings[constants[77]]);
        configuration.set(strings[constants[78]], strings[constants[79]]);
        configuration.set(strings[constants[80]], strings[constants[81]]);
        configuration.set(strings[constants[82]], strings[constants[83]]);
        configuration.set(strings[constants[84]], strings[constants[85]]);
        configuration.set(strings[constants[86]], strings[constants[87]]);
        configuration.set(strings[constants[88]], strings[constants[89]]);
        configuration.set(strings[constants[90]], strings[constants[91]]);
        configuration.set(strings[constants[92]], strings[constants[93]]);
        configuration.set(strings[constants[94]], strings[constants[95]]);
        configuration.set(strings[constants[96]], strings[constants[97]]);
        configuration.set(strings[constants[98]], strings[constants[99]]);
        configuration.set(strings[constants[100]], strings[constants[101]]);
        configuration.set(strings[constants[102]], strings[constants[103]]);
    }

    /**
     * Reads a string from the main config at path strings[constants[104]], upper-cases it and
     * compares it with strings[constants[105]]. If that fails, it reads path
     * strings[constants[106]] and compares it with strings[constants[107]]. The first match
     * returns the corresponding FileConfiguration from the Crates instance.
     */
    public static FileConfiguration getMessageConfig() {
        // toUpperCase is called directly on the result of getString, so the path must be set in
        // the main config. Only the config side is upper-cased: a value of "abc" becomes "ABC" and
        // matches only when the decoded target is exactly "ABC".
        if (ConfigFile.getConfig().getString(strings[constants[104]]).toUpperCase().equals(strings[constants[105]])) {
            return Crates.get().getLang_en();
        } else if (ConfigFile.getConfig().getString(strings[constants[106]]).toUpperCase().equals(strings[constants[107]])) {
            return Crates.get().getLang_es();
        } else {
            // Reached when neither comparison matches; callers receive null and must check for it
            // before reading messages.
            return null;
        }
    }

    /**
     * Allocates strings with constants[108] slots and fills slots strings[constants[0]] through
     * strings[constants[107]] in order, each from one of four helpers. Every constants[k] used as
     * a slot here must be below constants[108], or the assignment throws
     * ArrayIndexOutOfBoundsException during class loading.
     */
    private static void decodeStrings() {
        strings = new String[constants[108]];
        // Slots that read encodedParts follow one pattern: slot constants[k] takes
        // encodedParts[constants[2k]] as data and encodedParts[constants[2k+1]] as salt. For
        // example, slot constants[1] on the next line uses parts constants[2] and constants[3].
        strings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
        strings[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[constants[4]] = decryptDes(encodedParts[constants[8]], encodedParts[constants[9]]);
        // The helper differs from slot to slot and must match how that piece was produced.
        // decryptAes, decryptDes and decryptCipher return null on failure, but decodeXor lets
        // exceptions escape; during static initialization that surfaces as
        // ExceptionInInitializerError, and later uses of the class then fail with
        // NoClassDefFoundError.
        strings[constants[5]] = decryptCipher(encodedParts[constants[10]], encodedParts[constants[11]]);
        strings[constants[6]] = decryptCipher(encodedParts[constants[12]], encodedParts[constants[13]]);
        strings[constants[7]] = decodeXor(encodedParts[constants[14]], encodedParts[constants[15]]);
        strings[constants[8]] = decryptDes(encodedParts[constants[16]], encodedParts[constants[17]]);
        strings[constants[9]] = decryptCipher(encodedParts[constants[18]], encodedParts[constants[19]]);
        strings[constants[10]] = decodeXor(encodedParts[constants[20]], encodedParts[constants[21]]);
        strings[constants[11]] = decodeXor(encodedParts[constants[22]], encodedParts[constants[23]]);
        strings[constants[12]] = decodeXor(encodedParts[constants[24]], "");
        strings[constants[13]] = decryptDes("", "");
        strings[constants[14]] = decodeXor("", "");
        strings[constants[15]] = decryptAes("", "");
        strings[constants[16]] = decryptDes("", "");
        strings[constants[17]] = decodeXor("", "");
        strings[constants[18]] = decryptDes("", "");
        strings[constants[19]] = decryptCipher("", "");
        strings[constants[20]] = decodeXor("", "");
        strings[constants[21]] = decryptDes("", "");
        strings[constants[22]] = decodeXor("", "");
        strings[constants[23]] = decryptAes("", "");
        strings[constants[24]] = decryptAes("", "");
        strings[constants[25]] = decodeXor("", "");
        strings[constants[26]] = decodeXor("", "");
        strings[constants[27]] = decryptCipher("", "");
        strings[constants[28]] = decryptDes("", "");
        strings[constants[29]] = decodeXor("", "");
        strings[constants[30]] = decryptAes("", "");
        strings[constants[31]] = decryptAes("", "");
        strings[constants[32]] = decryptCipher("", "");
        strings[constants[33]] = decryptAes("", "");
        strings[constants[34]] = decryptAes("", "");
        strings[constants[35]] = decryptDes("", "");
        strings[constants[36]] = decryptCipher("", "");
        strings[constants[37]] = decryptAes("", "");
        strings[constants[38]] = decryptDes("", "");
        strings[constants[39]] = decryptAes("", "");
        strings[constants[40]] = decryptAes("", "");
        strings[constants[41]] = decryptDes("", "");
        strings[constants[42]] = decryptAes("", "");
        strings[constants[43]] = decodeXor("", "");
        strings[constants[44]] = decryptAes("", "");
        strings[constants[45]] = decryptDes("", "");
        strings[constants[46]] = decryptDes("", "");
        strings[constants[47]] = decryptCipher("", "");
        strings[constants[48]] = decryptAes("", "");
        strings[constants[49]] = decodeXor("", "");
        strings[constants[50]] = decodeXor("", "");
        strings[constants[51]] = decryptAes("", "");
        strings[constants[52]] = decryptAes("", "");
        strings[constants[53]] = decryptDes("", "");
        strings[constants[54]] = decryptDes("", "");
        strings[constants[55]] = decryptDes("", "");
        strings[constants[56]] = decodeXor("", "");
        strings[constants[57]] = decryptAes("", "");
        strings[constants[58]] = decryptCipher("", "");
        strings[constants[59]] = decryptDes("", "");
        strings[constants[60]] = decryptDes("", "");
        strings[constants[61]] = decryptCipher("", "");
        strings[constants[62]] = decryptAes("", "");
        strings[constants[63]] = decodeXor("", "");
        strings[constants[64]] = decryptCipher("", "");
        strings[constants[65]] = decryptAes("", "");
        strings[constants[66]] = decodeXor("", "");
        strings[constants[67]] = decryptAes("", "");
        strings[constants[68]] = decryptAes("", "");
        strings[constants[69]] = decryptCipher("", "");
        strings[constants[70]] = decryptDes("", "");
        strings[constants[71]] = decryptAes("", "");
        strings[constants[72]] = decryptDes("", "");
        strings[constants[73]] = decodeXor("", "");
        strings[constants[74]] = decryptAes("", "");
        strings[constants[75]] = decryptCipher("", "");
        strings[constants[76]] = decryptDes("", "");
        strings[constants[77]] = decryptDes("", "");
        strings[constants[78]] = decryptAes("", "");
        strings[constants[79]] = decodeXor("", "");
        strings[constants[80]] = decryptAes("", "");
        strings[constants[81]] = decryptCipher("", "");
        strings[constants[82]] = decryptAes("", "");
        strings[constants[83]] = decryptCipher("", "");
        strings[constants[84]] = decodeXor("", "");
        strings[constants[85]] = decodeXor("", "");
        strings[constants[86]] = decryptAes("", "");
        strings[constants[87]] = decryptCipher("", "");
        strings[constants[88]] = decryptAes("", "");
        strings[constants[89]] = decodeXor("", "");
        strings[constants[90]] = decryptDes("", "");
        strings[constants[91]] = decryptCipher("", "");
        strings[constants[92]] = decryptDes("", "");
        strings[constants[93]] = decryptAes("", "");
        strings[constants[94]] = decryptDes("", "");
        strings[constants[95]] = decryptAes("", "");
        strings[constants[96]] = decryptDes("", "");
        strings[constants[97]] = decryptDes("", "");
        strings[constants[98]] = decryptDes("", "");
        strings[constants[99]] = decryptDes("", "");
        strings[constants[100]] = decryptAes("", "");
        strings[constants[101]] = decryptCipher("", "");
        strings[constants[102]] = decryptDes("", "");
        strings[constants[103]] = decryptCipher("", "");
        strings[constants[104]] = decryptDes("", "");
        strings[constants[105]] = decryptAes("", "");
        strings[constants[106]] = decryptDes("", "");
        strings[constants[107]] = decryptCipher("", "");
        // Drops the reference to the encoded pieces once every slot is filled, since nothing reads
        // them after class initialization; running this method again would fail on the null array.
        encodedParts = null;
    }

    // The encoded parts are taken from the source file name of the current stack frame
    private static void readEncodedParts() {
        // getStackTrace()[constants[0]] picks one frame of the stack at this point.
        // StackTraceElement.getFileName returns null when the class has no source file attribute,
        // and the substring call below would then throw NullPointerException.
        String filePath = new Exception().getStackTrace()[constants[0]].getFileName();
        // Keeps the part of the file name between the positions found by indexOf and lastIndexOf,
        // starting constants[1] characters after the first position.
        String integers = filePath.substring(filePath.indexOf("") + constants[1], filePath.lastIndexOf(""));
        // The order of the split pieces matters, because decodeStrings pairs them by index as data
        // and salt.
        encodedParts = integers.split("");
    }

    /**
     * Hashes the UTF-8 bytes of salt and uses the whole digest as an AES key, so the digest length
     * must be a legal AES key size of 16, 24 or 32 bytes. data is Base64-decoded, passed through
     * the cipher initialized with mode constants[2], and read back as UTF-8. Any exception is
     * printed and null is returned.
     */
    private static String decryptAes(String data, String salt) {
        try {
            byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(saltBytes), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same steps as decryptAes, except that Arrays.copyOf cuts or zero-pads the digest
     * to constants[8] bytes before it becomes the key. A DES key spec needs eight bytes, and
     * constants[8] is one shifted left by three, which gives eight.
     */
    private static String decryptDes(String data, String salt) {
        try {
            byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(saltBytes), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same steps as decryptAes, but the key algorithm and the Cipher transformation
     * come from the literals passed on these lines instead of "AES"; a failure is printed and null
     * returned, as in the other cipher helpers.
     */
    private static String decryptCipher(String data, String salt) {
        try {
            byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(saltBytes), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes data, reads it as UTF-8 and XORs each character with a character of salt,
     * cycling through salt by position. XOR undoes itself, so running the output through again
     * with the same salt and start offset restores the input. Unlike the cipher helpers, this
     * method catches nothing.
     */
    private static String decodeXor(String data, String salt) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] key = salt.toCharArray();
        // The start offset into the key comes from constants[0], and character n uses key[(start +
        // n) % key.length]. With a three-character key and a start of one, successive characters
        // use key positions 1, 2, 0, 1 and so on.
        int i = constants[0];
        for (char c : data.toCharArray())
            result.append((char) (c ^ key[i++ % key.length]));
        return String.valueOf(result);
    }

    /**
     * Fills all 109 slots at runtime from literal arithmetic. Java applies + and - before shifts,
     * shifts before ^, and ^ before &. So a << b ^ c means (a << b) ^ c, and 93 + 28 - 38 + 80 ^ x
     * does the additions first. Anyone changing a slot must evaluate it by these rules, because
     * every index elsewhere in the class reads these values.
     */
    private static void initConstants() {
        constants = new int[109];
        // This is the only slot joining two parts with &. By precedence, each side is a full XOR
        // of a shifted term and a sum before the AND is taken. The result serves as the
        // stack-frame index in readEncodedParts and as the XOR start in decodeXor.
        constants[0] = ((0x9a ^ 0xc7) << " ".length() ^ 44 + 9 - 47 + 125)
                & (142 + 33 - 98 + 78 ^ (0x75 ^ 0x24) << " ".length() ^ -" ".length());
        // A one-space string has length 1 and a three-space string has length 3; these lengths
        // serve as small integers throughout the table.
        constants[1] = " ".length();
        // One shifted left by one gives 2, and this slot is the mode passed to every Cipher.init
        // call.
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        // One shifted by (one shifted by one) is 1 << 2, which gives 4.
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = (0x57 ^ 0x44) << "   ".length() ^ 72 + 97 - 20 + 8;
        constants[6] = "   ".length() << " ".length();
        constants[7] = (0xb0 ^ 0x97) << (" ".length() << " ".length()) ^ 103 + 15 - -19 + 18;
        // One shifted left by three gives 8, the byte length of the key in decryptDes.
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x30 ^ 0x7b ^ (0x68 ^ 0x49) << " ".length();
        constants[10] = ((0x61 ^ 0x7a) << (" ".length() << " ".length()) ^ (0x42 ^ 0x2b)) << " ".length();
        constants[11] = (0x3e ^ 5) << " ".length() ^ (0x76 ^ 0xb);
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 0x20 ^ 0x2d;
        constants[14] = (0x81 ^ 0xb6 ^ "   ".length() << (" ".length() << (" ".length() << " ".length())))
                << " ".length();
        constants[15] = 0xae ^ 0xa1;
        // The nested shifts work from the inside out: 1 << 1 is 2, 1 << 2 is 4, and 1 << 4 is 16.
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = 93 + 28 - 38 + 80 ^ (0x57 ^ 0xe) << " ".length();
        constants[18] = (0x1e ^ 0x17) << " ".length();
        constants[19] = 6 ^ 9 ^ (0x7d ^ 0x7a) << (" ".length() << " ".length());
        constants[20] = (0xa2 ^ 0xa7) << (" ".length() << " ".length());
        constants[21] = 0x9b ^ 0x8e;
        constants[22] = (0x24 ^ 0x65 ^ (0x70 ^ 0x55) << " ".length()) << " ".length();
        constants[23] = 0x73 ^ 0x64;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = 0xa4 ^ 0xbd;
        constants[26] = (0xcd ^ 0xc0) << " ".length();
        constants[27] = (0x7b ^ 0x7e) << (" ".length() << " ".length()) ^ (0x2d ^ 0x22);
        constants[28] = (0x3b ^ 0x36 ^ (0x3e ^ 0x3b) << " ".length()) << (" ".length() << " ".length());
        constants[29] = 9 + 126 - -7 + 37 ^ (8 ^ 0x5f) << " ".length();
        constants[30] = (0x79 ^ 0x76) << " ".length();
        constants[31] = (0x4f ^ 0x64) << " ".length() ^ (0x18 ^ 0x51);
        constants[32] = " ".length() << (8 ^ 0xd);
        constants[33] = 0x4f ^ 0x6e;
        constants[34] = ((0x95 ^ 0xc4) << " ".length() ^ 135 + 78 - 196 + 162) << " ".length();
        constants[35] = 0x95 ^ 0xb6;
        constants[36] = (0x5e ^ 0x75 ^ (0xd6 ^ 0xc7) << " ".length()) << (" ".length() << " ".length());
        constants[37] = 0x95 ^ 0x8e ^ (0x30 ^ 0x2f) << " ".length();
        constants[38] = (0xfc ^ 0x99 ^ (0xa1 ^ 0x9a) << " ".length()) << " ".length();
        constants[39] = (0x73 ^ 0x60) << " ".length() ^ " ".length();
        constants[40] = (111 + 85 - 55 + 0 ^ (0x63 ^ 0x72) << "   ".length()) << "   ".length();
        constants[41] = (0xd8 ^ 0x81) << " ".length() ^ 117 + 35 - 94 + 97;
        constants[42] = (0x9f ^ 0x8a) << " ".length();
        constants[43] = 0xb4 ^ 0x9f;
        constants[44] = (0xb0 ^ 0xbb) << (" ".length() << " ".length());
        constants[45] = 0x97 ^ 0xba;
        constants[46] = (0x52 ^ 0x73 ^ (0xa5 ^ 0xbe) << " ".length()) << " ".length();
        constants[47] = 0x29 ^ 0x20 ^ (0x6b ^ 0x78) << " ".length();
        constants[48] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[49] = 0x99 ^ 0xa8;
        constants[50] = (0x26 ^ 0x3f) << " ".length();
        constants[51] = 0xeb ^ 0x98 ^ " ".length() << ("   ".length() << " ".length());
        constants[52] = (0x98 ^ 0x95) << (" ".length() << " ".length());
        constants[53] = 6 + 151 - 83 + 95 ^ (0xe4 ^ 0xc3) << (" ".length() << " ".length());
        constants[54] = (78 + 4 - 28 + 99 ^ (0x17 ^ 0x56) << " ".length()) << " ".length();
        constants[55] = (0x47 ^ 0x5e) << (" ".length() << " ".length()) ^ (0x13 ^ 0x40);
        constants[56] = ((0xca ^ 0x81) << " ".length() ^ 49 + 73 - 47 + 70) << "   ".length();
        constants[57] = (0xbc ^ 0xb1) << (" ".length() << " ".length()) ^ (0x82 ^ 0x8f);
        constants[58] = (0x6f ^ 0x7c ^ (0x87 ^ 0x80) << " ".length()) << " ".length();
        constants[59] = 0x3b ^ 0;
        constants[60] = (0x67 ^ 0x6a ^ " ".length() << " ".length()) << (" ".length() << " ".length());
        constants[61] = 0x33 ^ 0xe;
        constants[62] = (0x6b ^ 0xc ^ (0x42 ^ 0x4d) << "   ".length()) << " ".length();
        constants[63] = 0x10 ^ 0x2f;
        constants[64] = " ".length() << ("   ".length() << " ".length());
        constants[65] = (0x38 ^ 0x11) << " ".length() ^ (0x1e ^ 0xd);
        constants[66] = (0x25 ^ 4) << " ".length();
        constants[67] = (0x7e ^ 0x47) << (" ".length() << " ".length()) ^ 48 + 97 - -10 + 12;
        constants[68] = ("   ".length() << "   ".length() ^ (0x27 ^ 0x2e)) << (" ".length() << " ".length());
        constants[69] = 0x5c ^ 0x49 ^ (2 ^ 7) << (" ".length() << (" ".length() << " ".length()));
        constants[70] = (212 + 101 - 93 + 9 ^ (0x1f ^ 0x7c) << " ".length()) << " ".length();
        constants[71] = 0xc5 ^ 0x82;
        constants[72] = (110 + 85 - 53 + 5 ^ (0x2e ^ 0x63) << " ".length()) << "   ".length();
        constants[73] = 81 + 110 - 146 + 82 << " ".length() ^ 50 + 38 - -25 + 70;
        constants[74] = (0x4a ^ 3 ^ (0x2b ^ 0x30) << (" ".length() << " ".length())) << " ".length();
        constants[75] = 0x62 ^ 0x29;
        constants[76] = (0x73 ^ 0x60) << (" ".length() << " ".length());
        constants[77] = 8 ^ 0x45;
        constants[78] = (0x70 ^ 0x57) << " ".length();
        constants[79] = 42 + 109 - 58 + 108 ^ (0xef ^ 0xac) << " ".length();
        constants[80] = (6 ^ 1 ^ " ".length() << " ".length()) << (" ".length() << (" ".length() << " ".length()));
        constants[81] = (0xca ^ 0xbd) << " ".length() ^ 60 + 122 - 46 + 55;
        constants[82] = (0x31 ^ 0x18) << " ".length();
        constants[83] = 0x54 ^ 3 ^ " ".length() << (" ".length() << " ".length());
        constants[84] = (51 + 37 - 84 + 127 ^ (0x3d ^ 0x76) << " ".length()) << (" ".length() << " ".length());
        constants[85] = 0xe5 ^ 0xb0;
        constants[86] = (32 + 7 - -106 + 22 ^ (0x6f ^ 0x4c) << (" ".length() << " ".length())) << " ".length();
        constants[87] = 0x57 ^ 0;
        constants[88] = (0x57 ^ 0x5c) << "   ".length();
        constants[89] = 0x62 ^ 0x3b;
        constants[90] = (7 ^ 0x2a) << " ".length();
        constants[91] = 0x3a ^ 0x61;
        constants[92] = (0x65 ^ 0x38 ^ (0x8f ^ 0xaa) << " ".length()) << (" ".length() << " ".length());
        constants[93] = 0xec ^ 0xb1;
        constants[94] = (0x5d ^ 0x72) << " ".length();
        constants[95] = 0x2e ^ 0x71;
        constants[96] = "   ".length() << (0xb ^ 0xe);
        constants[97] = (0xa9 ^ 0xae) << "   ".length() ^ (4 ^ 0x5d);
        constants[98] = (0xa6 ^ 0x97) << " ".length();
        constants[99] = 0x1c ^ 0xb ^ (0xa8 ^ 0xb5) << (" ".length() << " ".length());
        constants[100] = (18 + 98 - 27 + 54 ^ (0x8c ^ 0xc7) << " ".length()) << (" ".length() << " ".length());
        constants[101] = 0xe6 ^ 0x83;
        constants[102] = (" ".length() << "   ".length() ^ (0x1b ^ 0x20)) << " ".length();
        constants[103] = 0x32 ^ 0x55;
        constants[104] = (0xb7 ^ 0xba) << "   ".length();
        constants[105] = 0x42 ^ 0x2b;
        constants[106] = (0x5e ^ 0x6b) << " ".length();
        constants[107] = 0x70 ^ 0x7b ^ "   ".length() << (0x5d ^ 0x58);
        // Sizes the strings array, so it must be greater than every constants entry used as a
        // strings index in decodeStrings, setLanguageEN, setLanguageES and getMessageConfig.
        constants[108] = (0x2e ^ 0x35) << (" ".length() << " ".length());
    }
}
