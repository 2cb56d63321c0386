package com.zalrobex.weplansdk;

import java.util.List;

/**
 * Transforms a string into a list of strings.
 */
public interface StringListParser {
    /**
     * Splits the single input string into separate string entries.
     */
    List<String> parse(String urlListString);
}
