/*
 * Holds one value that can be set, read back and cleared.
 */
package com.zalrobex.weplansdk;

public interface Holder<LastData> {
    void clear();

    LastData get();

    void set(LastData lastdata);
}
