/*
 * Holds the Firehose name string, which a static getter returns as it is.
 */
package com.zalrobex.weplansdk;

public final class FirehoseConstants {
    private static final String name = "Firehose";

    public static final String getName() {
        return name;
    }
}
