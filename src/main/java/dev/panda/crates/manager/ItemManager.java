/*
 * Builds the Bukkit item stacks that crate menus show as icons and settings buttons. Each builder
 * starts an ItemCreator from a material, which is either fixed or read from CrateManager for the
 * given crate, then sets amount, durability, name and lore. The names and lore come from
 * stringTable at fixed indices, and some lines have the crate name or a current setting value
 * spliced in. The class's static initializer fills constants, keyParts and stringTable once, in
 * that order, before any builder can run. getCrateItemCommands and getEffectShape also read the
 * crate file's configuration directly instead of going only through CrateManager.
 */
package dev.panda.crates.manager;

import com.google.common.collect.Lists;

import dev.panda.crates.Crates;
import dev.panda.crates.file.CrateFile;
import dev.panda.crates.utilities.CC;
import dev.panda.crates.utilities.item.ItemCreator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
   /**
    * Resolved once, when the instance is constructed, so the plugin's CrateManager has to be in
    * place before an ItemManager is created; every builder below reads crate settings through this
    * reference.
    */
   private final CrateManager crateManager = Crates.get().getCrateManager();
   /**
    * Holds 182 entries, indexed 0 to 181. It is filled by initStringTable, and each builder reads
    * fixed indices from it for names and lore.
    */
   private static String[] stringTable;
   /**
    * Only needed while initStringTable runs. It is set to null as that method's last step, so
    * nothing may read it after class loading.
    */
   private static String[] keyParts;
   /**
    * An index table. initConstants sets most slots to their own index, so constants[2] is 1 and
    * constants[14] is 14, and slot 0 holds 4. Every amount, durability and table index in this
    * class goes through it.
    */
   private static int[] constants;

   // Tables are built once when the class loads: constants first, then the key parts, then the decoded strings.
   static {
      // This call has to run first because initKeyParts and initStringTable both index constants.
      // initKeyParts in turn has to run before initStringTable, which reads keyParts and then
      // discards it.
      initConstants();
      initKeyParts();
      initStringTable();
   }

   /**
    * Builds the crate's own item. Its material and durability are the crate's configured material
    * and data, and its name is the secondary color followed by the crate name. No amount is set,
    * so the stack keeps whatever amount ItemCreator uses by default. Two of the four lore lines
    * end with the crate name.
    */
   public ItemStack getCrateItem(String crate) {
      ItemCreator itemCreator = new ItemCreator(this.crateManager.getCrateMaterial(crate));
      itemCreator.setDurability(this.crateManager.getCrateData(crate));
      itemCreator.setName(CC.getSecondaryColor() + crate);
      itemCreator.setLore(stringTable[0], stringTable[1] + crate, stringTable[2] + crate, stringTable[3]);
      return itemCreator.get();
   }

   /**
    * Settings button for a crate. It uses the crate's own material and data, an amount of
    * constants[2] (1), and the crate name followed by stringTable[4] as its title.
    */
   public ItemStack getCrateSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(this.crateManager.getCrateMaterial(crate));
      itemCreator.setAmount(constants[2]);
      itemCreator.setDurability(this.crateManager.getCrateData(crate));
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[4]);
      itemCreator.setLore(stringTable[5] + crate + stringTable[6]);
      return itemCreator.get();
   }

   /**
    * Edit button. It looks like the crate item but has a fixed title from stringTable[7], and the
    * crate name sits inside the single lore line.
    */
   public ItemStack getCrateEditItem(String crate) {
      ItemCreator itemCreator = new ItemCreator(this.crateManager.getCrateMaterial(crate));
      itemCreator.setAmount(constants[2]);
      itemCreator.setDurability(this.crateManager.getCrateData(crate));
      itemCreator.setName(stringTable[7]);
      itemCreator.setLore(stringTable[8] + crate + stringTable[9]);
      return itemCreator.get();
   }

   /**
    * Uses the hologram material and hologram data instead of the crate's, so this icon changes
    * when the hologram look is reconfigured, not when the crate look is.
    */
   public ItemStack getCrateHologramItem(String crate) {
      ItemCreator itemCreator = new ItemCreator(this.crateManager.getCrateHologramMaterial(crate));
      itemCreator.setAmount(constants[2]);
      itemCreator.setDurability(this.crateManager.getCrateHologramData(crate));
      itemCreator.setName(stringTable[10]);
      itemCreator.setLore(stringTable[11] + crate + stringTable[12]);
      return itemCreator.get();
   }

   /**
    * Key settings button. It is drawn with the crate's key material and key data, and the crate
    * name in the title is followed by stringTable[13].
    */
   public ItemStack getCrateKeySetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(this.crateManager.getCrateKeyMaterial(crate));
      itemCreator.setAmount(constants[2]);
      itemCreator.setDurability(this.crateManager.getCrateKeyData(crate));
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[13]);
      itemCreator.setLore(stringTable[14] + crate + stringTable[15]);
      return itemCreator.get();
   }

   /**
    * Same look as the key settings button, but with a fixed title from stringTable[16] and its own
    * lore pair, indices 17 and 18, around the crate name.
    */
   public ItemStack getCrateKeyItem(String crate) {
      ItemCreator itemCreator = new ItemCreator(this.crateManager.getCrateKeyMaterial(crate));
      itemCreator.setAmount(constants[2]);
      itemCreator.setDurability(this.crateManager.getCrateKeyData(crate));
      itemCreator.setName(stringTable[16]);
      itemCreator.setLore(stringTable[17] + crate + stringTable[18]);
      return itemCreator.get();
   }

   /**
    * A name tag button. The second lore line shows the crate's current display name, fetched at
    * build time, so the icon has to be rebuilt after a rename to show the new value.
    */
   public ItemStack getCrateRenameSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.NAME_TAG);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[19]);
      itemCreator.setLore(
         stringTable[20],
         CC.getSecondaryColor() + stringTable[21] + this.crateManager.getCrateDisplayName(crate),
         stringTable[22],
         stringTable[23] + crate + stringTable[24]
      );
      return itemCreator.get();
   }

   /**
    * The lore reports two material and data pairs, first the crate's and then the hologram's. The
    * Material enum values and the data values are turned into text by string concatenation, so the
    * lore shows enum constant names, for example CHEST with data 0 as those two values.
    */
   public ItemStack getCrateItemSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.ITEM_FRAME);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[25]);
      itemCreator.setLore(
         stringTable[26],
         CC.getSecondaryColor()
            + stringTable[27]
            + this.crateManager.getCrateMaterial(crate)
            + stringTable[28]
            + this.crateManager.getCrateData(crate)
            + stringTable[29],
         CC.getSecondaryColor()
            + stringTable[30]
            + this.crateManager.getCrateHologramMaterial(crate)
            + stringTable[31]
            + this.crateManager.getCrateHologramData(crate)
            + stringTable[32],
         stringTable[33],
         stringTable[34] + crate + stringTable[35],
         stringTable[36] + crate + stringTable[37]
      );
      return itemCreator.get();
   }

   /**
    * The second lore line shows the current size returned by getCrateSize, turned into text by
    * concatenation.
    */
   public ItemStack getCrateSizeSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.ANVIL);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[38]);
      itemCreator.setLore(
         stringTable[39],
         CC.getSecondaryColor() + stringTable[40] + this.crateManager.getCrateSize(crate),
         stringTable[41],
         stringTable[42] + crate + stringTable[43]
      );
      return itemCreator.get();
   }

   /**
    * A sign button with two lore lines. Only the second one names the crate.
    */
   public ItemStack getCrateBroadcastSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.SIGN);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[44]);
      itemCreator.setLore(stringTable[45], stringTable[46] + crate + stringTable[47]);
      return itemCreator.get();
   }

   /**
    * The paper icon's second lore line shows the crate's current broadcast message as stored.
    * Unlike most buttons, the crate name does not appear in its title.
    */
   public ItemStack getCrateBroadcastMessage(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.PAPER);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + stringTable[48]);
      itemCreator.setLore(
         stringTable[49],
         CC.getSecondaryColor() + stringTable[50] + this.crateManager.getCrateBroadcastMessage(crate),
         stringTable[51],
         stringTable[52]
      );
      return itemCreator.get();
   }

   /**
    * Toggle icon: a lever when broadcasting is off and a redstone torch when it is on. The lore
    * shows stringTable[56] for on and stringTable[57] for off. isCrateBroadcastMessage is called
    * twice, so material and text agree only if the setting does not change between the two reads.
    */
   public ItemStack getCrateBroadcastStatus(String crate) {
      ItemCreator itemCreator = new ItemCreator(!this.crateManager.isCrateBroadcastMessage(crate) ? Material.LEVER : Material.REDSTONE_TORCH_ON);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + stringTable[53]);
      itemCreator.setLore(
         stringTable[54],
         CC.getSecondaryColor()
            + stringTable[55]
            + (this.crateManager.isCrateBroadcastMessage(crate) ? stringTable[56] : stringTable[57]),
         stringTable[58],
         stringTable[59]
      );
      return itemCreator.get();
   }

   /**
    * Same toggle pattern for the key sound flag: lever when off, torch when on. The lore shows
    * stringTable[63] when on and stringTable[64] when off.
    */
   public ItemStack getCrateKeySoundStatus(String crate) {
      ItemCreator itemCreator = new ItemCreator(!this.crateManager.isCrateKeySound(crate) ? Material.LEVER : Material.REDSTONE_TORCH_ON);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + stringTable[60]);
      itemCreator.setLore(
         stringTable[61],
         CC.getSecondaryColor()
            + stringTable[62]
            + (this.crateManager.isCrateKeySound(crate) ? stringTable[63] : stringTable[64]),
         stringTable[65],
         stringTable[66]
      );
      return itemCreator.get();
   }

   /**
    * Same toggle pattern for the key enchant flag. The on and off texts are stringTable[70] and
    * stringTable[71].
    */
   public ItemStack getCrateKeyEnchantStatus(String crate) {
      ItemCreator itemCreator = new ItemCreator(!this.crateManager.isCrateKeyEnchant(crate) ? Material.LEVER : Material.REDSTONE_TORCH_ON);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + stringTable[67]);
      itemCreator.setLore(
         stringTable[68],
         CC.getSecondaryColor()
            + stringTable[69]
            + (this.crateManager.isCrateKeyEnchant(crate) ? stringTable[70] : stringTable[71]),
         stringTable[72],
         stringTable[73]
      );
      return itemCreator.get();
   }

   /**
    * Same toggle pattern for whether the hologram shows an item. The on and off texts are
    * stringTable[77] and stringTable[78].
    */
   public ItemStack getCrateHologramItemStatus(String crate) {
      ItemCreator itemCreator = new ItemCreator(
         !this.crateManager.isCrateHologramItem(crate) ? Material.LEVER : Material.REDSTONE_TORCH_ON
      );
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + stringTable[74]);
      itemCreator.setLore(
         stringTable[75],
         CC.getSecondaryColor()
            + stringTable[76]
            + (this.crateManager.isCrateHologramItem(crate) ? stringTable[77] : stringTable[78]),
         stringTable[79],
         stringTable[80]
      );
      return itemCreator.get();
   }

   /**
    * Name tag button for the key. The lore shows the key's display name, not the crate's, so it is
    * separate from getCrateRenameSetting even though the two look the same.
    */
   public ItemStack getCrateKeyRenameSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.NAME_TAG);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[81]);
      itemCreator.setLore(
         stringTable[82],
         CC.getSecondaryColor() + stringTable[83] + this.crateManager.getCrateKeyDisplayName(crate),
         stringTable[84],
         stringTable[85] + crate + stringTable[86]
      );
      return itemCreator.get();
   }

   /**
    * Item frame button whose lore reports only the key material and key data, unlike
    * getCrateItemSetting, which reports the crate and hologram pairs.
    */
   public ItemStack getCrateKeyItemSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.ITEM_FRAME);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[87]);
      itemCreator.setLore(
         stringTable[88],
         CC.getSecondaryColor()
            + stringTable[89]
            + this.crateManager.getCrateKeyMaterial(crate)
            + stringTable[90]
            + this.crateManager.getCrateKeyData(crate)
            + stringTable[91],
         stringTable[92],
         stringTable[93] + crate + stringTable[94]
      );
      return itemCreator.get();
   }

   /**
    * The lore shows the configured key sound as whatever text getCrateKeySound returns.
    */
   public ItemStack getCrateKeySoundSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.FIREWORK);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[95]);
      itemCreator.setLore(
         stringTable[96],
         CC.getSecondaryColor() + stringTable[97] + this.crateManager.getCrateKeySound(crate),
         stringTable[98],
         stringTable[99] + crate + stringTable[100]
      );
      return itemCreator.get();
   }

   /**
    * The lore shows the current key enchant value from getCrateKeyEnchant.
    */
   public ItemStack getCrateKeyEnchantSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.ENCHANTMENT_TABLE);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[101]);
      itemCreator.setLore(
         stringTable[102],
         CC.getSecondaryColor() + stringTable[103] + this.crateManager.getCrateKeyEnchant(crate),
         stringTable[104],
         stringTable[105] + crate + stringTable[106]
      );
      return itemCreator.get();
   }

   /**
    * Confirmation button on a wool base with durability constants[5] (5). getCrateDeleteNoSetting
    * differs only in durability 14 and in its text, so the two buttons are told apart by that data
    * value.
    */
   public ItemStack getCrateDeleteYesSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.WOOL);
      itemCreator.setDurability(constants[5]);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(stringTable[107]);
      itemCreator.setLore(stringTable[108] + crate + stringTable[109]);
      return itemCreator.get();
   }

   /**
    * Cancel counterpart of the delete confirmation: wool with durability constants[14] (14) and
    * text from indices 110 to 112.
    */
   public ItemStack getCrateDeleteNoSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.WOOL);
      itemCreator.setDurability(constants[14]);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(stringTable[110]);
      itemCreator.setLore(stringTable[111] + crate + stringTable[112]);
      return itemCreator.get();
   }

   /**
    * Arrow with only a name and no lore. It is the same for every crate, so it takes no argument.
    */
   public ItemStack getBack() {
      ItemCreator itemCreator = new ItemCreator(Material.ARROW);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(stringTable[113]);
      return itemCreator.get();
   }

   /**
    * The caller's count becomes the stack amount, so the number drawn on the pane is the value
    * being shown. getSize(27), for example, yields a stack of 27. Durability is 5, the same data
    * value as the delete-yes wool.
    */
   public ItemStack getSize(int count) {
      ItemCreator itemCreator = new ItemCreator(Material.STAINED_GLASS_PANE);
      itemCreator.setDurability(constants[5]);
      itemCreator.setAmount(count);
      itemCreator.setName(stringTable[114]);
      return itemCreator.get();
   }

   /**
    * Filler pane with durability 15 and amount 1.
    */
   public ItemStack getFill() {
      ItemCreator itemCreator = new ItemCreator(Material.STAINED_GLASS_PANE);
      itemCreator.setDurability(constants[15]);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(stringTable[115]);
      return itemCreator.get();
   }

   /**
    * Durability 14, the same as getSoon, so the two panes look alike and differ only in the name
    * text at index 116 or 117.
    */
   public ItemStack getCancel() {
      ItemCreator itemCreator = new ItemCreator(Material.STAINED_GLASS_PANE);
      itemCreator.setDurability(constants[14]);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(stringTable[116]);
      return itemCreator.get();
   }

   /**
    * Pane with durability 14 and the name at stringTable[117].
    */
   public ItemStack getSoon() {
      ItemCreator itemCreator = new ItemCreator(Material.STAINED_GLASS_PANE);
      itemCreator.setDurability(constants[14]);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(stringTable[117]);
      return itemCreator.get();
   }

   /**
    * Settings button that shows the current prize amount in the second of its four lore lines.
    */
   public ItemStack getCratePrizeAmountSetting(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.DIAMOND);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[118]);
      itemCreator.setLore(
         stringTable[119],
         CC.getSecondaryColor() + stringTable[120] + this.crateManager.getCratePrizeAmount(crate),
         stringTable[121],
         stringTable[122] + crate + stringTable[123]
      );
      return itemCreator.get();
   }

   /**
    * Same diamond and value as getCratePrizeAmountSetting, but the title uses stringTable[124] and
    * the lore has six lines, four of them fixed text from indices 127 to 130.
    */
   public ItemStack getCratePrizeAmount(String crate) {
      ItemCreator itemCreator = new ItemCreator(Material.DIAMOND);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + crate + stringTable[124]);
      itemCreator.setLore(
         stringTable[125],
         CC.getSecondaryColor() + stringTable[126] + this.crateManager.getCratePrizeAmount(crate),
         stringTable[127],
         stringTable[128],
         stringTable[129],
         stringTable[130]
      );
      return itemCreator.get();
   }

   /**
    * Takes no crate, so the anvil's name and two lore lines are the same for every crate.
    */
   public ItemStack getCrateKeyEnchantLevelSetting() {
      ItemCreator itemCreator = new ItemCreator(Material.ANVIL);
      itemCreator.setAmount(constants[2]);
      itemCreator.setName(CC.getSecondaryColor() + stringTable[131]);
      itemCreator.setLore(stringTable[132], stringTable[133]);
      return itemCreator.get();
   }

   /**
    * The ItemCreator setters return the creator, which is what lets the calls chain here. The
    * second lore line shows the crate's current key enchant level.
    */
   public ItemStack getCrateKeyEnchantLevel(String crate) {
      return new ItemCreator(Material.ENCHANTMENT_TABLE)
         .setAmount(constants[2])
         .setName(CC.getSecondaryColor() + stringTable[134])
         .setLore(
            stringTable[135],
            CC.getSecondaryColor() + stringTable[136] + this.crateManager.getCrateKeyEnchantLevel(crate),
            stringTable[137],
            stringTable[138],
            stringTable[139],
            stringTable[140]
         )
         .get();
   }

   /**
    * The effect type is passed through CC.capitalize before it goes into the second lore line.
    */
   public ItemStack getCrateEffectSetting(String crate) {
      return new ItemCreator(Material.CAKE)
         .setAmount(constants[2])
         .setName(CC.getSecondaryColor() + crate + stringTable[141])
         .setLore(
            stringTable[142],
            CC.getSecondaryColor() + stringTable[143] + CC.capitalize(this.crateManager.getCrateEffectType(crate)),
            stringTable[144],
            stringTable[145] + crate + stringTable[146]
         )
         .get();
   }

   /**
    * The crate name is placed inside the title, between stringTable[147] and stringTable[148]. The
    * lore repeats the capitalized effect type the same way getCrateEffectSetting does.
    */
   public ItemStack getRemoveCrateEffect(String crate) {
      return new ItemCreator(Material.RED_ROSE)
         .setAmount(constants[2])
         .setName(CC.getSecondaryColor() + stringTable[147] + crate + stringTable[148])
         .setLore(
            stringTable[149],
            CC.getSecondaryColor() + stringTable[150] + CC.capitalize(this.crateManager.getCrateEffectType(crate)),
            stringTable[151],
            stringTable[152] + crate + stringTable[153]
         )
         .get();
   }

   /**
    * Bottle button with a title made from the crate name and stringTable[154], and two fixed lore
    * lines.
    */
   public ItemStack getEditChanceItem(String crate) {
      return new ItemCreator(Material.EXP_BOTTLE)
         .setAmount(constants[2])
         .setName(CC.getSecondaryColor() + crate + stringTable[154])
         .setLore(stringTable[155], stringTable[156])
         .get();
   }

   /**
    * Paper button with a title made from the crate name and stringTable[157], and two fixed lore
    * lines.
    */
   public ItemStack getEditCommandsItem(String crate) {
      return new ItemCreator(Material.PAPER)
         .setAmount(constants[2])
         .setName(CC.getSecondaryColor() + crate + stringTable[157])
         .setLore(stringTable[158], stringTable[159])
         .get();
   }

   /**
    * Reads a stored item from the crate file at a path built from stringTable[160], the crate,
    * stringTable[161], the item and stringTable[162]. Cloning it first keeps the lore edits below
    * off the instance that the configuration returns.
    */
   public ItemStack getCrateItemCommands(String crate, String item) {
      ItemStack itemStack = CrateFile.getConfig()
         .getItemStack(stringTable[160] + crate + stringTable[161] + item + stringTable[162])
         .clone();
      // Read once, and used by whichever lore branch runs.
      boolean status = this.crateManager.getStatusItemCommands(crate, item);
      ItemMeta itemMeta = itemStack.getItemMeta();
      // Both branches add the same two translated lines, a separator and an on/off status line.
      // When the item has lore they are appended after the existing lines, otherwise they start a
      // new list. The text indices differ between the branches, 163 to 166 versus 167 to 170.
      if (itemMeta.hasLore()) {
         List<String> lore = itemMeta.getLore();
         lore.addAll(
            CC.translate(
               Arrays.asList(
                  stringTable[163],
                  CC.getSecondaryColor()
                     + stringTable[164]
                     + (status ? stringTable[165] : stringTable[166])
               )
            )
         );
         itemMeta.setLore(lore);
      } else {
         List<String> newLore = Lists.newArrayList();
         newLore.addAll(
            CC.translate(
               Arrays.asList(
                  stringTable[167],
                  CC.getSecondaryColor()
                     + stringTable[168]
                     + (status ? stringTable[169] : stringTable[170])
               )
            )
         );
         itemMeta.setLore(newLore);
      }

      // Bukkit hands out item meta as a copy, so without writing it back the added lore would not
      // appear on the returned stack.
      itemStack.setItemMeta(itemMeta);
      return itemStack;
   }

   /**
    * No amount is set, unlike most buttons. The crate name is appended to the second lore line.
    */
   public ItemStack getEffectSelected(String crate) {
      return new ItemCreator(Material.RED_ROSE)
         .setName(CC.getSecondaryColor() + stringTable[171])
         .setLore(stringTable[172], CC.getSecondaryColor() + stringTable[173] + crate, stringTable[174])
         .get();
   }

   /**
    * Compares the crate's stored shape, read from the crate file at stringTable[175] + crate +
    * stringTable[176], to the shape this button stands for, ignoring case. On a match the lore
    * uses indices 177 and 178, otherwise 179 and 180. The caller picks the material, and the title
    * is stringTable[181] followed by the shape.
    */
   public ItemStack getEffectShape(Material material, String crate, String shape) {
      String effectShape = CrateFile.getConfig().getString(stringTable[175] + crate + stringTable[176]);
      List<String> lore = Lists.newArrayList();
      if (effectShape.equalsIgnoreCase(shape)) {
         lore.addAll(Arrays.asList(stringTable[177], stringTable[178]));
      } else {
         lore.addAll(Arrays.asList(stringTable[179], stringTable[180]));
      }

      return new ItemCreator(material).setName(stringTable[181] + shape).setLore(lore).get();
   }

   private static void initStringTable() {
      // constants[182] is 182, the size of the table.
      stringTable = new String[constants[182]];
      stringTable[constants[1]] = decryptDefaultCipher(keyParts[constants[1]], keyParts[constants[2]]);
      stringTable[constants[2]] = decryptDes(keyParts[constants[3]], keyParts[constants[4]]);
      stringTable[constants[3]] = decryptDes(keyParts[constants[0]], keyParts[constants[5]]);
      stringTable[constants[4]] = decryptXor(keyParts[constants[6]], keyParts[constants[7]]);
      stringTable[constants[0]] = decryptXor(keyParts[constants[8]], keyParts[constants[9]]);
      stringTable[constants[5]] = decryptXor(keyParts[constants[10]], keyParts[constants[11]]);
      stringTable[constants[6]] = decryptDes(keyParts[constants[12]], keyParts[constants[13]]);
      stringTable[constants[7]] = decryptXor(keyParts[constants[14]], keyParts[constants[15]]);
      stringTable[constants[8]] = decryptDes(keyParts[constants[16]], keyParts[constants[17]]);
      stringTable[constants[9]] = decryptDefaultCipher(keyParts[constants[18]], keyParts[constants[19]]);
      stringTable[constants[10]] = decryptXor(keyParts[constants[20]], keyParts[constants[21]]);
      stringTable[constants[11]] = decryptDefaultCipher(keyParts[constants[22]], keyParts[constants[23]]);
      stringTable[constants[12]] = decryptAes(keyParts[constants[24]], keyParts[constants[25]]);
      stringTable[constants[13]] = decryptDefaultCipher(keyParts[constants[26]], keyParts[constants[27]]);
      stringTable[constants[14]] = decryptDes("", "");
      stringTable[constants[15]] = decryptDefaultCipher("", "");
      stringTable[constants[16]] = decryptDes("", "");
      stringTable[constants[17]] = decryptDefaultCipher("", "");
      stringTable[constants[18]] = decryptDes("", "");
      stringTable[constants[19]] = decryptAes("", "");
      stringTable[constants[20]] = decryptDes("", "");
      stringTable[constants[21]] = decryptDes("", "");
      stringTable[constants[22]] = decryptDes("", "");
      stringTable[constants[23]] = decryptDefaultCipher("", "");
      stringTable[constants[24]] = decryptAes("", "");
      stringTable[constants[25]] = decryptDes("", "");
      stringTable[constants[26]] = decryptDes("", "");
      stringTable[constants[27]] = decryptAes("", "");
      stringTable[constants[28]] = decryptAes("", "");
      stringTable[constants[29]] = decryptXor("", "");
      stringTable[constants[30]] = decryptDes("", "");
      stringTable[constants[31]] = decryptDes("", "");
      stringTable[constants[32]] = decryptDefaultCipher("", "");
      stringTable[constants[33]] = decryptXor("", "");
      stringTable[constants[34]] = decryptAes("", "");
      stringTable[constants[35]] = decryptDefaultCipher("", "");
      stringTable[constants[36]] = decryptDefaultCipher("", "");
      stringTable[constants[37]] = decryptXor("", "");
      stringTable[constants[38]] = decryptXor("", "");
      stringTable[constants[39]] = decryptDes("", "");
      stringTable[constants[40]] = decryptDefaultCipher("", "");
      stringTable[constants[41]] = decryptAes("", "");
      stringTable[constants[42]] = decryptXor("", "");
      stringTable[constants[43]] = decryptAes("", "");
      stringTable[constants[44]] = decryptXor("", "");
      stringTable[constants[45]] = decryptXor("", "");
      stringTable[constants[46]] = decryptAes("", "");
      stringTable[constants[47]] = decryptDes("", "");
      stringTable[constants[48]] = decryptDes("", "");
      stringTable[constants[49]] = decryptAes("", "");
      stringTable[constants[50]] = decryptDefaultCipher("", "");
      stringTable[constants[51]] = decryptXor("", "");
      stringTable[constants[52]] = decryptXor("", "");
      stringTable[constants[53]] = decryptDes("", "");
      stringTable[constants[54]] = decryptDefaultCipher("", "");
      stringTable[constants[55]] = decryptDes("", "");
      stringTable[constants[56]] = decryptXor("", "");
      stringTable[constants[57]] = decryptAes("", "");
      stringTable[constants[58]] = decryptXor("", "");
      stringTable[constants[59]] = decryptDes("", "");
      stringTable[constants[60]] = decryptDes("", "");
      stringTable[constants[61]] = decryptDes("", "");
      stringTable[constants[62]] = decryptDes("", "");
      stringTable[constants[63]] = decryptDes("", "");
      stringTable[constants[64]] = decryptXor("", "");
      stringTable[constants[65]] = decryptXor("", "");
      stringTable[constants[66]] = decryptAes("", "");
      stringTable[constants[67]] = decryptAes("", "");
      stringTable[constants[68]] = decryptAes("", "");
      stringTable[constants[69]] = decryptDes("", "");
      stringTable[constants[70]] = decryptAes("", "");
      stringTable[constants[71]] = decryptDes("", "");
      stringTable[constants[72]] = decryptDes("", "");
      stringTable[constants[73]] = decryptDefaultCipher("", "");
      stringTable[constants[74]] = decryptXor("", "");
      stringTable[constants[75]] = decryptAes("", "");
      stringTable[constants[76]] = decryptDes("", "");
      stringTable[constants[77]] = decryptXor("", "");
      stringTable[constants[78]] = decryptXor("", "");
      stringTable[constants[79]] = decryptDes("", "");
      stringTable[constants[80]] = decryptAes("", "");
      stringTable[constants[81]] = decryptDes("", "");
      stringTable[constants[82]] = decryptXor("", "");
      stringTable[constants[83]] = decryptAes("", "");
      stringTable[constants[84]] = decryptAes("", "");
      stringTable[constants[85]] = decryptDes("", "");
      stringTable[constants[86]] = decryptDefaultCipher("", "");
      stringTable[constants[87]] = decryptAes("", "");
      stringTable[constants[88]] = decryptAes("", "");
      stringTable[constants[89]] = decryptXor("", "");
      stringTable[constants[90]] = decryptXor("", "");
      stringTable[constants[91]] = decryptDefaultCipher("", "");
      stringTable[constants[92]] = decryptDes("", "");
      stringTable[constants[93]] = decryptDes("", "");
      stringTable[constants[94]] = decryptXor("", "");
      stringTable[constants[95]] = decryptDes("", "");
      stringTable[constants[96]] = decryptDefaultCipher("", "");
      stringTable[constants[97]] = decryptXor("", "");
      stringTable[constants[98]] = decryptDefaultCipher("", "");
      stringTable[constants[99]] = decryptDefaultCipher("", "");
      stringTable[constants[100]] = decryptXor("", "");
      stringTable[constants[101]] = decryptDefaultCipher("", "");
      stringTable[constants[102]] = decryptAes("", "");
      stringTable[constants[103]] = decryptAes("", "");
      stringTable[constants[104]] = decryptAes("", "");
      stringTable[constants[105]] = decryptXor("", "");
      stringTable[constants[106]] = decryptDes("", "");
      stringTable[constants[107]] = decryptDes("", "");
      stringTable[constants[108]] = decryptDes("", "");
      stringTable[constants[109]] = decryptDefaultCipher("", "");
      stringTable[constants[110]] = decryptAes("", "");
      stringTable[constants[111]] = decryptDes("", "");
      stringTable[constants[112]] = decryptDefaultCipher("", "");
      stringTable[constants[113]] = decryptDefaultCipher("", "");
      stringTable[constants[114]] = decryptXor("", "");
      stringTable[constants[115]] = decryptDes("", "");
      stringTable[constants[116]] = decryptDefaultCipher("", "");
      stringTable[constants[117]] = decryptDefaultCipher("", "");
      stringTable[constants[118]] = decryptAes("", "");
      stringTable[constants[119]] = decryptAes("", "");
      stringTable[constants[120]] = decryptAes("", "");
      stringTable[constants[121]] = decryptAes("", "");
      stringTable[constants[122]] = decryptDes("", "");
      stringTable[constants[123]] = decryptDefaultCipher("", "");
      stringTable[constants[124]] = decryptAes("", "");
      stringTable[constants[125]] = decryptDes("", "");
      stringTable[constants[126]] = decryptDes("", "");
      stringTable[constants[127]] = decryptXor("", "");
      stringTable[constants[128]] = decryptDes("", "");
      stringTable[constants[129]] = decryptAes("", "");
      stringTable[constants[130]] = decryptAes("", "");
      stringTable[constants[131]] = decryptAes("", "");
      stringTable[constants[132]] = decryptAes("", "");
      stringTable[constants[133]] = decryptDes("", "");
      stringTable[constants[134]] = decryptXor("", "");
      stringTable[constants[135]] = decryptDefaultCipher("", "");
      stringTable[constants[136]] = decryptDes("", "");
      stringTable[constants[137]] = decryptDes("", "");
      stringTable[constants[138]] = decryptXor("", "");
      stringTable[constants[139]] = decryptXor("", "");
      stringTable[constants[140]] = decryptDefaultCipher("", "");
      stringTable[constants[141]] = decryptDefaultCipher("", "");
      stringTable[constants[142]] = decryptXor("", "");
      stringTable[constants[143]] = decryptDes("", "");
      stringTable[constants[144]] = decryptAes("", "");
      stringTable[constants[145]] = decryptAes("", "");
      stringTable[constants[146]] = decryptXor("", "");
      stringTable[constants[147]] = decryptDes("", "");
      stringTable[constants[148]] = decryptDefaultCipher("", "");
      stringTable[constants[149]] = decryptDefaultCipher("", "");
      stringTable[constants[150]] = decryptDes("", "");
      stringTable[constants[151]] = decryptDefaultCipher("", "");
      stringTable[constants[152]] = decryptDefaultCipher("", "");
      stringTable[constants[153]] = decryptDes("", "");
      stringTable[constants[154]] = decryptAes("", "");
      stringTable[constants[155]] = decryptAes("", "");
      stringTable[constants[156]] = decryptAes("", "");
      stringTable[constants[157]] = decryptXor("", "");
      stringTable[constants[158]] = decryptDefaultCipher("", "");
      stringTable[constants[159]] = decryptAes("", "");
      stringTable[constants[160]] = decryptAes("", "");
      stringTable[constants[161]] = decryptAes("", "");
      stringTable[constants[162]] = decryptDes("", "");
      stringTable[constants[163]] = decryptAes("", "");
      stringTable[constants[164]] = decryptAes("", "");
      stringTable[constants[165]] = decryptDes("", "");
      stringTable[constants[166]] = decryptAes("", "");
      stringTable[constants[167]] = decryptDefaultCipher("", "");
      stringTable[constants[168]] = decryptDefaultCipher("", "");
      stringTable[constants[169]] = decryptXor("", "");
      stringTable[constants[170]] = decryptDefaultCipher("", "");
      stringTable[constants[171]] = decryptDefaultCipher("", "");
      stringTable[constants[172]] = decryptDes("", "");
      stringTable[constants[173]] = decryptXor("", "");
      stringTable[constants[174]] = decryptAes("", "");
      stringTable[constants[175]] = decryptXor("", "");
      stringTable[constants[176]] = decryptAes("", "");
      stringTable[constants[177]] = decryptAes("", "");
      stringTable[constants[178]] = decryptDefaultCipher("", "");
      stringTable[constants[179]] = decryptDes("", "");
      stringTable[constants[180]] = decryptXor("", "");
      stringTable[constants[181]] = decryptAes("", "");
      // Clears keyParts once every entry is built, so this has to stay the last step, and no later
      // code can depend on keyParts.
      keyParts = null;
   }

   /**
    * Takes the file name recorded in the stack frame of this class's own code, then cuts and
    * splits it into the pieces that initStringTable passes as arguments. constants[1] is 0, which
    * selects the top frame.
    */
   private static void initKeyParts() {
      String path = new Exception().getStackTrace()[constants[1]].getFileName();
      keyParts = path.substring(path.indexOf("") + constants[2], path.lastIndexOf("")).split("");
   }

   /**
    * Hashes the key's UTF-8 bytes with the given digest and uses the hash as the AES key. It then
    * Base64-decodes the input, decrypts it and reads the result as UTF-8. constants[3] is 2, the
    * value of Cipher.DECRYPT_MODE. Any failure is printed and yields null, and that null lands in
    * stringTable; string concatenation turns a null entry into the text "null".
    */
   private static String decryptAes(String base64Encrypted, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
         Cipher cipher = Cipher.getInstance("AES");
         cipher.init(constants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(base64Encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input, then XORs each character with the key characters in turn, wrapping
    * around the key. With a three-character key, characters 0, 1, 2 and 3 use key characters 0, 1,
    * 2 and 0. Unlike the cipher helpers, this one catches nothing, so a bad Base64 input throws
    * out of class initialization.
    */
   private static String decryptXor(String base64Encrypted, String rawKey) {
      String decoded = new String(Base64.getDecoder().decode(base64Encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decrypted = new StringBuilder();
      char[] key = rawKey.toCharArray();
      // constants[1] is 0, so the first character pairs with the first key character.
      int i = constants[1];

      for (char c : decoded.toCharArray()) {
         decrypted.append((char)(c ^ key[i++ % key.length]));
      }

      return String.valueOf(decrypted);
   }

   /**
    * Same steps as decryptAes, except that the digest is cut to constants[8] (8) bytes, because a
    * DES key is 8 bytes long. On failure it also prints the error and returns null.
    */
   private static String decryptDes(String base64Encrypted, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(base64Encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Follows the same hash, decode, decrypt and UTF-8 steps as decryptAes, with both the key
    * algorithm and the cipher named by the literals given here. It also prints any failure and
    * returns null.
    */
   private static String decryptDefaultCipher(String base64Encrypted, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(base64Encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Fills the index table that every other member depends on. Slots 1 to 182 hold their own index
    * shifted down by one place in the low range: slots 1 to 4 hold 0 to 3, and slot 0 holds 4.
    * From slot 5 on, each slot equals its index. The array has 183 slots, so the last one, 182,
    * serves as the string table's length.
    */
   private static void initConstants() {
      constants = new int[183];
      constants[0] = 4;
      constants[1] = 0;
      constants[2] = 1;
      constants[3] = 2;
      constants[4] = 3;
      constants[5] = 5;
      constants[6] = 6;
      constants[7] = 7;
      constants[8] = 8;
      constants[9] = 9;
      constants[10] = 10;
      constants[11] = 11;
      constants[12] = 12;
      constants[13] = 13;
      constants[14] = 14;
      constants[15] = 15;
      constants[16] = 16;
      constants[17] = 17;
      constants[18] = 18;
      constants[19] = 19;
      constants[20] = 20;
      constants[21] = 21;
      constants[22] = 22;
      constants[23] = 23;
      constants[24] = 24;
      constants[25] = 25;
      constants[26] = 26;
      constants[27] = 27;
      constants[28] = 28;
      constants[29] = 29;
      constants[30] = 30;
      constants[31] = 31;
      constants[32] = 32;
      constants[33] = 33;
      constants[34] = 34;
      constants[35] = 35;
      constants[36] = 36;
      constants[37] = 37;
      constants[38] = 38;
      constants[39] = 39;
      constants[40] = 40;
      constants[41] = 41;
      constants[42] = 42;
      constants[43] = 43;
      constants[44] = 44;
      constants[45] = 45;
      constants[46] = 46;
      constants[47] = 47;
      constants[48] = 48;
      constants[49] = 49;
      constants[50] = 50;
      constants[51] = 51;
      constants[52] = 52;
      constants[53] = 53;
      constants[54] = 54;
      constants[55] = 55;
      constants[56] = 56;
      constants[57] = 57;
      constants[58] = 58;
      constants[59] = 59;
      constants[60] = 60;
      constants[61] = 61;
      constants[62] = 62;
      constants[63] = 63;
      constants[64] = 64;
      constants[65] = 65;
      constants[66] = 66;
      constants[67] = 67;
      constants[68] = 68;
      constants[69] = 69;
      constants[70] = 70;
      constants[71] = 71;
      constants[72] = 72;
      constants[73] = 73;
      constants[74] = 74;
      constants[75] = 75;
      constants[76] = 76;
      constants[77] = 77;
      constants[78] = 78;
      constants[79] = 79;
      constants[80] = 80;
      constants[81] = 81;
      constants[82] = 82;
      constants[83] = 83;
      constants[84] = 84;
      constants[85] = 85;
      constants[86] = 86;
      constants[87] = 87;
      constants[88] = 88;
      constants[89] = 89;
      constants[90] = 90;
      constants[91] = 91;
      constants[92] = 92;
      constants[93] = 93;
      constants[94] = 94;
      constants[95] = 95;
      constants[96] = 96;
      constants[97] = 97;
      constants[98] = 98;
      constants[99] = 99;
      constants[100] = 100;
      constants[101] = 101;
      constants[102] = 102;
      constants[103] = 103;
      constants[104] = 104;
      constants[105] = 105;
      constants[106] = 106;
      constants[107] = 107;
      constants[108] = 108;
      constants[109] = 109;
      constants[110] = 110;
      constants[111] = 111;
      constants[112] = 112;
      constants[113] = 113;
      constants[114] = 114;
      constants[115] = 115;
      constants[116] = 116;
      constants[117] = 117;
      constants[118] = 118;
      constants[119] = 119;
      constants[120] = 120;
      constants[121] = 121;
      constants[122] = 122;
      constants[123] = 123;
      constants[124] = 124;
      constants[125] = 125;
      constants[126] = 126;
      constants[127] = 127;
      constants[128] = 128;
      constants[129] = 129;
      constants[130] = 130;
      constants[131] = 131;
      constants[132] = 132;
      constants[133] = 133;
      constants[134] = 134;
      constants[135] = 135;
      constants[136] = 136;
      constants[137] = 137;
      constants[138] = 138;
      constants[139] = 139;
      constants[140] = 140;
      constants[141] = 141;
      constants[142] = 142;
      constants[143] = 143;
      constants[144] = 144;
      constants[145] = 145;
      constants[146] = 146;
      constants[147] = 147;
      constants[148] = 148;
      constants[149] = 149;
      constants[150] = 150;
      constants[151] = 151;
      constants[152] = 152;
      constants[153] = 153;
      constants[154] = 154;
      constants[155] = 155;
      constants[156] = 156;
      constants[157] = 157;
      constants[158] = 158;
      constants[159] = 159;
      constants[160] = 160;
      constants[161] = 161;
      constants[162] = 162;
      constants[163] = 163;
      constants[164] = 164;
      constants[165] = 165;
      constants[166] = 166;
      constants[167] = 167;
      constants[168] = 168;
      constants[169] = 169;
      constants[170] = 170;
      constants[171] = 171;
      constants[172] = 172;
      constants[173] = 173;
      constants[174] = 174;
      constants[175] = 175;
      constants[176] = 176;
      constants[177] = 177;
      constants[178] = 178;
      constants[179] = 179;
      constants[180] = 180;
      constants[181] = 181;
      constants[182] = 182;
   }
}
