/*
 * Checks CC's text helpers: capitalizing, tab completion filtering, '&' code translation and
 * readable material names.
 */
package dev.panda.crates.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class CCTest {

    @Test
    void capitalizeRaisesOnlyTheFirstLetter() {
        assertEquals("Crate", CC.capitalize("crate"));
        // Only the first character changes; the capital T later on is kept.
        assertEquals("VoTe", CC.capitalize("voTe"));
        assertEquals("", CC.capitalize(""));
    }

    @Test
    void completionsStartWithTheLastArgument() {
        List<String> options = Arrays.asList("Vote", "vip", "Legendary");
        assertEquals(Arrays.asList("Vote", "vip"), CC.getCompletions(new String[]{"give", "V"}, options));
        assertEquals(Collections.singletonList("Legendary"), CC.getCompletions(new String[]{"le"}, options));
        // An empty last argument is a prefix of every option, so all three return in their order.
        assertEquals(options, CC.getCompletions(new String[]{"give", ""}, options));
    }

    @Test
    void translateTurnsOnlyColourCodes() {
        // &L becomes a lower-case code, while &z is no known code and the final & has nothing
        // after it, so both stay as typed.
        assertEquals("\u00a7aWon \u00a7lbig&z &", CC.translate("&aWon &Lbig&z &"));
        assertEquals(Arrays.asList("\u00a76One", "Two"), CC.translate(Arrays.asList("&6One", "Two")));
    }

    @Test
    void readableMaterialNames() {
        assertEquals("Stained Glass Pane", CC.toReadable(Material.STAINED_GLASS_PANE));
    }
}
