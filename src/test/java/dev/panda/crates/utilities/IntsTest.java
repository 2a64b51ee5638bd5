/*
 * Checks that Ints.tryParse returns the int, negatives included, and null for non-digits, a number
 * beyond int range or null input.
 */
package dev.panda.crates.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class IntsTest {

    @Test
    void tryParseGivesTheNumberOrNull() {
        assertEquals(42, Ints.tryParse("42"));
        assertEquals(-7, Ints.tryParse("-7"));
        assertNull(Ints.tryParse("4x"));
        assertNull(Ints.tryParse("99999999999"));
        assertNull(Ints.tryParse(null));
    }
}
