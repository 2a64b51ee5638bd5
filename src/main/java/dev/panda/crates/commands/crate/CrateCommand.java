/*
 * Handles a crate command for a Bukkit plugin: the constructor registers the instance as executor,
 * onCommand checks a permission and routes the first argument to one of six subcommand handlers,
 * and onTabComplete offers subcommand names or crate names from the crate manager. Every command
 * name, permission and message fragment is read from the static strings table through indexes held
 * in constants. The static initializer builds constants, then encodedParts, then strings, because
 * each step reads the arrays built before it. The private decoders turn Base64 text back into
 * strings with a keyed cipher or a repeating XOR key.
 */
package dev.panda.crates.commands.crate;

import dev.panda.crates.Crates;
import dev.panda.crates.commands.crate.subcommands.CreateSubCommand;
import dev.panda.crates.commands.crate.subcommands.DeleteSubCommand;
import dev.panda.crates.commands.crate.subcommands.EditSubCommand;
import dev.panda.crates.commands.crate.subcommands.GiveKeySubCommand;
import dev.panda.crates.commands.crate.subcommands.GiveSubCommand;
import dev.panda.crates.commands.crate.subcommands.ListSubCommand;
import dev.panda.crates.utilities.CC;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CrateCommand implements CommandExecutor, TabCompleter {
  public CrateCommand() {
    // The strings table is already filled here because the static initializer runs before any
    // constructor. Bukkit.getPluginCommand returns null when no command by that name is declared,
    // and this line then throws NullPointerException.
    Bukkit.getPluginCommand(strings[constants[0]]).setExecutor(this);
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    // The permission check comes before any argument check, so a sender without it sees only the
    // no-permission message and never the usage text.
    if (!sender.hasPermission(strings[constants[1]])) {

      sender.sendMessage(CC.getNoPermission());
      // Every exit returns this same expression, so the return value never tells a denied, usage
      // or handled call apart.
      return constants[1] != 0;
    }

    // This guard keeps the args[constants[0]] reads below in bounds; too few arguments print usage
    // instead.
    if (args.length < constants[1]) {

      this.getUsage(sender, label);

      return constants[1] != 0;

    } else if (args[constants[0]].equalsIgnoreCase(strings[constants[2]])) {

      // Branches are tried in order with case-insensitive matching, and the first match wins. A
      // null table entry never matches, because equalsIgnoreCase(null) returns false. Create,
      // delete, give and give-key receive the label and the full args so they can parse their own
      // further arguments.
      CreateSubCommand.getInformation(sender, label, args);

    } else if (args[constants[0]].equalsIgnoreCase(strings[constants[3]])) {

      DeleteSubCommand.getInformation(sender, label, args);

    } else if (args[constants[0]].equalsIgnoreCase(strings[constants[4]])) {

      // Edit and list receive only the sender, so any arguments after these subcommand names are
      // ignored here.
      EditSubCommand.getInformation(sender);

    } else if (args[constants[0]].equalsIgnoreCase(strings[constants[5]])) {

      ListSubCommand.getInformation(sender);

    } else if (args[constants[0]].equalsIgnoreCase(strings[constants[6]])) {

      GiveSubCommand.getInformation(sender, label, args);

    } else if (args[constants[0]].equalsIgnoreCase(strings[constants[7]])) {

      GiveKeySubCommand.getInformation(sender, label, args);

    } else {
      // An unrecognised first argument falls back to the same help text as too few arguments.
      this.getUsage(sender, label);
    }

    return constants[1] != 0;
  }

  /**
   * Builds a framed help block: a rule line, a title in the main colour, six entries and a closing
   * rule. Each entry is prefix, secondary colour, text, the typed label and a suffix. If the
   * sender used an alias, every entry shows that alias rather than the primary name.
   */
  private void getUsage(CommandSender sender, String label) {
    sender.sendMessage(CC.translate(strings[constants[8]] + CC.CHAT_LARGE_LINE));

    sender.sendMessage(CC.translate(CC.getMainColor() + strings[constants[9]]));

    sender.sendMessage(CC.translate(strings[constants[10]]));

    sender.sendMessage(CC.translate(
        strings[constants[11]] + CC.getSecondaryColor() + strings[constants[12]] + label + strings[constants[13]]));

    sender.sendMessage(CC.translate(
        strings[constants[14]] + CC.getSecondaryColor() + strings[constants[15]] + label + strings[constants[16]]));

    sender.sendMessage(CC.translate(
        strings[constants[17]] + CC.getSecondaryColor() + strings[constants[18]] + label + strings[constants[19]]));

    sender.sendMessage(CC.translate(
        strings[constants[20]] + CC.getSecondaryColor() + strings[constants[21]] + label + strings[constants[22]]));

    sender.sendMessage(CC.translate(
        strings[constants[23]] + CC.getSecondaryColor() + strings[constants[24]] + label + strings[constants[25]]));

    sender.sendMessage(CC.translate(
        strings[constants[26]] + CC.getSecondaryColor() + strings[constants[27]] + label + strings[constants[28]]));

    sender.sendMessage(CC.translate(strings[constants[29]] + CC.CHAT_LARGE_LINE));
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String alias,
      String[] args) {

    // First-argument stage: the fixed subcommand names are passed to CC.getCompletions together
    // with what has been typed so far.
    if (args.length == constants[1]) {
      String[] completions = new String[constants[6]];

      completions[constants[0]] = strings[constants[30]];
      completions[constants[1]] = strings[constants[31]];
      completions[constants[2]] = strings[constants[32]];
      completions[constants[3]] = strings[constants[33]];
      completions[constants[4]] = strings[constants[34]];
      completions[constants[5]] = strings[constants[35]];

      return CC.getCompletions(args, Arrays.asList(completions));

    } else if (args.length != constants[3]
        && !args[constants[0]].equalsIgnoreCase(strings[constants[36]])) {

      // Returning null lets Bukkit fall back to its default completions. This happens when the
      // argument count differs from constants[3] and the first argument does not match
      // strings[constants[36]].
      return null;
    }
    // Crate names are offered when the argument count equals constants[3], or at any count when
    // the first argument matches strings[constants[36]]. They are read from the crate manager on
    // each call, so crates added at runtime appear without a reload.
    return CC.getCompletions(
        args,
        Crates.get().getCrateManager().getCrates());
  }

  /**
   * Filled once during class loading and shared by all instances; a slot is null when its decoder
   * failed.
   */
  private static String[] strings;
  /**
   * Holds the split parts only between loadEncodedParts and the end of initStrings.
   */
  private static String[] encodedParts;
  /**
   * Index table used for array slots, subscript positions, the cipher mode and the DES key length.
   */
  private static int[] constants;

  static {
    // Order matters: the other two methods read constants, and initStrings also reads
    // encodedParts.
    CrateCommand.initConstants();
    CrateCommand.loadEncodedParts();
    CrateCommand.initStrings();
  }

  // Decodes the string table from the encoded parts, each with its own scheme.
  private static void initStrings() {
    // Table size comes from constants[37]. Slot constants[k] for k up to 20 decodes the pair
    // encodedParts[constants[2k]] and encodedParts[constants[2k+1]]; for example, slot
    // constants[1] uses constants[2] and constants[3]. Later slots take literal arguments.
    CrateCommand.strings =
        new String[CrateCommand.constants[37]];
    CrateCommand.strings[CrateCommand.constants[0]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[0]],
            CrateCommand.encodedParts[CrateCommand.constants[1]]);
    CrateCommand.strings[CrateCommand.constants[1]] =
        CrateCommand
            .decodeXor(CrateCommand.encodedParts[CrateCommand.constants[2]],
                CrateCommand.encodedParts[CrateCommand.constants[3]]);
    CrateCommand.strings[CrateCommand.constants[2]] =
        CrateCommand
            .decryptDefault(CrateCommand.encodedParts[CrateCommand.constants[4]],
                CrateCommand.encodedParts[CrateCommand.constants[5]]);
    CrateCommand.strings[CrateCommand.constants[3]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[6]],
            CrateCommand.encodedParts[CrateCommand.constants[7]]);
    CrateCommand.strings[CrateCommand.constants[4]] =
        CrateCommand.decryptAes(CrateCommand
            .encodedParts[CrateCommand.constants[8]],
            CrateCommand.encodedParts[CrateCommand.constants[9]]);
    CrateCommand.strings[CrateCommand.constants[5]] =
        CrateCommand
            .decryptDefault(CrateCommand.encodedParts[CrateCommand.constants[10]],
                CrateCommand.encodedParts[CrateCommand.constants[11]]);
    CrateCommand.strings[CrateCommand.constants[6]] =
        CrateCommand
            .decryptDefault(CrateCommand.encodedParts[CrateCommand.constants[12]],
                CrateCommand.encodedParts[CrateCommand.constants[13]]);
    CrateCommand.strings[CrateCommand.constants[7]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[14]],
            CrateCommand.encodedParts[CrateCommand.constants[15]]);
    CrateCommand.strings[CrateCommand.constants[8]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[16]],
            CrateCommand.encodedParts[CrateCommand.constants[17]]);
    CrateCommand.strings[CrateCommand.constants[9]] =
        CrateCommand.decryptAes(CrateCommand
            .encodedParts[CrateCommand.constants[18]],
            CrateCommand.encodedParts[CrateCommand.constants[19]]);
    CrateCommand.strings[CrateCommand.constants[10]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[20]],
            CrateCommand.encodedParts[CrateCommand.constants[21]]);
    CrateCommand.strings[CrateCommand.constants[11]] =
        CrateCommand
            .decryptDefault(CrateCommand.encodedParts[CrateCommand.constants[22]],
                CrateCommand.encodedParts[CrateCommand.constants[23]]);
    CrateCommand.strings[CrateCommand.constants[12]] =
        CrateCommand
            .decodeXor(CrateCommand.encodedParts[CrateCommand.constants[24]],
                CrateCommand.encodedParts[CrateCommand.constants[25]]);
    CrateCommand.strings[CrateCommand.constants[13]] =
        CrateCommand.decryptAes(CrateCommand
            .encodedParts[CrateCommand.constants[26]],
            CrateCommand.encodedParts[CrateCommand.constants[27]]);
    CrateCommand.strings[CrateCommand.constants[14]] =
        CrateCommand
            .decryptDefault(CrateCommand.encodedParts[CrateCommand.constants[28]],
                CrateCommand.encodedParts[CrateCommand.constants[29]]);
    CrateCommand.strings[CrateCommand.constants[15]] =
        CrateCommand.decryptAes(CrateCommand
            .encodedParts[CrateCommand.constants[30]],
            CrateCommand.encodedParts[CrateCommand.constants[31]]);
    CrateCommand.strings[CrateCommand.constants[16]] =
        CrateCommand.decryptAes(CrateCommand
            .encodedParts[CrateCommand.constants[32]],
            CrateCommand.encodedParts[CrateCommand.constants[33]]);
    CrateCommand.strings[CrateCommand.constants[17]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[34]],
            CrateCommand.encodedParts[CrateCommand.constants[35]]);
    CrateCommand.strings[CrateCommand.constants[18]] =
        CrateCommand.decryptDes(CrateCommand
            .encodedParts[CrateCommand.constants[36]],
            CrateCommand.encodedParts[CrateCommand.constants[37]]);
    CrateCommand.strings[CrateCommand.constants[19]] =
        CrateCommand
            .decodeXor(CrateCommand.encodedParts[CrateCommand.constants[38]],
                CrateCommand.encodedParts[CrateCommand.constants[39]]);
    CrateCommand.strings[CrateCommand.constants[20]] =
        CrateCommand
            .decodeXor(CrateCommand.encodedParts[CrateCommand.constants[40]],
                CrateCommand.encodedParts[CrateCommand.constants[41]]);
    CrateCommand.strings[CrateCommand.constants[21]] =
        CrateCommand.decryptDes("", "");
    CrateCommand.strings[CrateCommand.constants[22]] =
        CrateCommand.decryptDes("", "");
    CrateCommand.strings[CrateCommand.constants[23]] =
        CrateCommand.decryptDes("", "");
    CrateCommand.strings[CrateCommand.constants[24]] =
        CrateCommand.decryptDes("", "");
    CrateCommand.strings[CrateCommand.constants[25]] =
        CrateCommand.decodeXor("", "");
    CrateCommand.strings[CrateCommand.constants[26]] =
        CrateCommand.decryptDefault("", "");
    CrateCommand.strings[CrateCommand.constants[27]] =
        CrateCommand.decryptDefault("", "");
    CrateCommand.strings[CrateCommand.constants[28]] =
        CrateCommand.decryptAes("", "");
    CrateCommand.strings[CrateCommand.constants[29]] =
        CrateCommand.decodeXor("", "");
    CrateCommand.strings[CrateCommand.constants[30]] =
        CrateCommand.decryptAes("", "");
    CrateCommand.strings[CrateCommand.constants[31]] =
        CrateCommand.decodeXor("", "");
    CrateCommand.strings[CrateCommand.constants[32]] =
        CrateCommand.decryptDes("", "");
    CrateCommand.strings[CrateCommand.constants[33]] =
        CrateCommand.decodeXor("", "");
    CrateCommand.strings[CrateCommand.constants[34]] =
        CrateCommand.decryptDes("", "");
    CrateCommand.strings[CrateCommand.constants[35]] =
        CrateCommand.decodeXor("", "");
    CrateCommand.strings[CrateCommand.constants[36]] =
        CrateCommand.decryptDefault("", "");
    // The parts are dropped once consumed, so any later read of encodedParts would throw
    // NullPointerException.
    CrateCommand.encodedParts = null;
  }

  // Reads the encoded parts out of this class's source file name.
  private static void loadEncodedParts() {
    // The stack trace of a newly created Exception starts at the method that created it, and
    // constants[0] picks the frame. getFileName returns null when the class carries no source-file
    // attribute, and the substring call below would then throw.
    String fileName =
        new Exception().getStackTrace()[CrateCommand.constants[0]].getFileName();
    // Takes the text after the first marker, skipping constants[1] extra characters, up to the
    // last marker, then splits it. Too few parts for the indexes used in initStrings causes
    // ArrayIndexOutOfBoundsException, which during class loading surfaces as
    // ExceptionInInitializerError.
    CrateCommand.encodedParts =
        fileName.substring(
            fileName.indexOf("") + CrateCommand.constants[1],
            fileName.lastIndexOf(
                "")).split("");
  }

  /**
   * Key text is hashed, the digest is cut to a DES key, and the Base64-decoded value is decrypted
   * and read as UTF-8.
   */
  private static String decryptDes(String value, String key) {
    try {
      SecretKeySpec secretKey =
          new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(
              "").digest(key.getBytes(StandardCharsets.UTF_8)),
              CrateCommand.constants[8]), "DES");

      Cipher cipher = Cipher.getInstance("DES");
      // The cipher mode is taken from constants[2] and passed to init as an int opmode.
      cipher.init(CrateCommand.constants[2], secretKey);

      return new String(cipher.doFinal(Base64
          .getDecoder()
          .decode(value.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      // Any failure is printed and turned into null: an unknown algorithm, a bad key, bad padding
      // or malformed Base64. The caller stores that null in strings, and it later reaches
      // sendMessage or equalsIgnoreCase.
      e.printStackTrace();
    }

    return null;
  }

  /**
   * The whole digest is used as the AES key without trimming, so its length must be 16, 24 or 32
   * bytes or init throws and null is returned.
   */
  private static String decryptAes(String value, String key) {
    try {
      SecretKeySpec secretKey =
          new SecretKeySpec(MessageDigest.getInstance("").digest(key
              .getBytes(StandardCharsets.UTF_8)), "AES");

      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(CrateCommand.constants[2], secretKey);

      return new String(cipher.doFinal(Base64
          .getDecoder()
          .decode(value.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Same flow as the DES and AES decoders, but the digest, key and cipher algorithm names come
   * from string literals rather than fixed names.
   */
  private static String decryptDefault(String value, String key) {
    try {
      SecretKeySpec secretKey =
          new SecretKeySpec(MessageDigest
              .getInstance("")
              .digest(key.getBytes(StandardCharsets.UTF_8)),
              "");

      Cipher cipher = Cipher.getInstance("");
      cipher.init(CrateCommand.constants[2], secretKey);

      return new String(cipher.doFinal(Base64
          .getDecoder()
          .decode(value.getBytes(StandardCharsets.UTF_8))),
          StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // Base64-decodes text1 and XORs it with the characters of text2.
  private static String decodeXor(String text1, String text2) {
    // The Base64 bytes are read back as UTF-8 so that the XOR below works on characters rather
    // than raw bytes.
    text1 = new String(Base64.getDecoder().decode(text1
        .getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

    StringBuilder outString = new StringBuilder();
    char[] chars0 = text2.toCharArray();
    // The key position starts at constants[0] and wraps with the modulo. For a three-character
    // key, counter values 3, 4 and 5 select key characters 0, 1 and 2. Applying the same key twice
    // restores the input.
    int c = CrateCommand.constants[0];
    // Unlike the cipher decoders, this method has no catch, so a Base64 error propagates out of
    // the static initializer.
    for (char s : text1.toCharArray()) {
      outString.append((char) (s ^ chars0[c % chars0.length]));
      c++;
    }

    return String.valueOf(outString);
  }

  private static void initConstants() {
    // Each entry is computed once at class load. Changing any expression shifts which string,
    // part, cipher mode or key length the rest of the class uses.
    CrateCommand.constants = new int[42];
    CrateCommand.constants[0] = (0x73 ^ 0x48) & ~(0x4b ^ 0x70);
    // String.length() counts the characters in the literal, so each result depends on exactly how
    // many characters each literal holds.
    CrateCommand.constants[1] = " ".length();
    CrateCommand.constants[2] = " ".length() << " ".length();
    CrateCommand.constants[3] = "   ".length();
    CrateCommand.constants[4] = " ".length() << (" ".length() << " ".length());
    CrateCommand.constants[5] = 0x44 ^ 0x73 ^ (0x91 ^ 0x88) << " ".length();
    CrateCommand.constants[6] = "   ".length() << " ".length();
    CrateCommand.constants[7] = (0x1e ^ 0x5d) & ~(0x63 ^ 0x20) ^ (0xbe ^ 0xb9);
    CrateCommand.constants[8] = " ".length() << "   ".length();
    CrateCommand.constants[9] = 0xca ^ 0xc3;
    CrateCommand.constants[10] = ((0xa1 ^ 0xbc) << " ".length() ^ (0x4b ^ 0x74)) << " ".length();
    CrateCommand.constants[11] = (0xbf ^ 0xa8) << (" ".length() << " ".length()) ^ (0xc1 ^ 0x96);
    CrateCommand.constants[12] = "   ".length() << (" ".length() << " ".length());
    CrateCommand.constants[13] = 0x58 ^ 0x75 ^ " ".length() << (0x1c ^ 0x19);
    CrateCommand.constants[14] = (0x1f ^ 0x18) << " ".length();
    CrateCommand.constants[15] = 0x68 ^ 0x67;
    CrateCommand.constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    CrateCommand.constants[17] = (0x1c ^ 0x59) << " ".length() ^ 71 + 147 - 183 + 120;
    CrateCommand.constants[18] = ("   ".length() << (0x7e ^ 0x7b) ^ (0xf8 ^ 0x91)) << " ".length();
    CrateCommand.constants[19] = 86 + 96 - 166 + 111 ^ (0x29 ^ 0x32) << (" ".length() << " ".length());
    CrateCommand.constants[20] = (0x10 ^ 0x15) << (" ".length() << " ".length());
    CrateCommand.constants[21] = 0x3c ^ 0x5d ^ (0x47 ^ 0x5a) << (" ".length() << " ".length());
    CrateCommand.constants[22] = (0x13 ^ 0x18) << " ".length();
    CrateCommand.constants[23] = 170 + 152 - 208 + 71 ^ (0x38 ^ 0x6f) << " ".length();
    CrateCommand.constants[24] = "   ".length() << "   ".length();
    CrateCommand.constants[25] = 0xc ^ 0x15;
    CrateCommand.constants[26] = (0x61 ^ 0x6c) << " ".length();
    CrateCommand.constants[27] = (0xb8 ^ 0xb1) << " ".length() ^ (0x72 ^ 0x7b);
    CrateCommand.constants[28] = (0x59 ^ 0x5e) << (" ".length() << " ".length());
    CrateCommand.constants[29] = 0xb5 ^ 0xa8;
    CrateCommand.constants[30] = (0x9d ^ 0xb4 ^ (2 ^ 0x11) << " ".length()) << " ".length();
    CrateCommand.constants[31] = 23 + 67 - 51 + 132 ^ (4 ^ 0x29) << (" ".length() << " ".length());
    CrateCommand.constants[32] = " ".length() << (12 + 63 - -16 + 46 ^ (0x44 ^ 0x67) << (" ".length() << " ".length()));
    CrateCommand.constants[33] = 0x2b ^ 0xa;
    CrateCommand.constants[34] = (0x75 ^ 0x38 ^ (0x36 ^ 0x21) << (" ".length() << " ".length())) << " ".length();
    CrateCommand.constants[35] = 0x1b ^ 0x38;
    CrateCommand.constants[36] = (0xb0 ^ 0xb9) << (" ".length() << " ".length());
    CrateCommand.constants[37] = (0x51 ^ 0x4a) << (" ".length() << " ".length()) ^ (0xd1 ^ 0x98);
    CrateCommand.constants[38] = ((0x66 ^ 0x7b) << (" ".length() << " ".length()) ^ (0xd0 ^ 0xb7)) << " ".length();
    CrateCommand.constants[39] = 0x32 ^ 0x15;
    CrateCommand.constants[40] = (0xc3 ^ 0xc6) << "   ".length();
    CrateCommand.constants[41] = 0xbb ^ 0x92;
  }

}
