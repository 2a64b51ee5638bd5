/*
 * Parses a decimal int and returns null instead of throwing on bad or null text.
 */
package dev.panda.crates.utilities;

public class Ints {

    public static Integer tryParse(String input) {
        try {
            return Integer.parseInt(input);
        } catch (IllegalArgumentException e) {return null;}
    }
}
