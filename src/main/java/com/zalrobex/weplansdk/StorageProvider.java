/*
 * Supplies a storage of type T through a single getter.
 */
package com.zalrobex.weplansdk;

public interface StorageProvider<T extends Storage> {
    T getStorage();
}
