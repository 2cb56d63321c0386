package com.zalrobex.weplansdk;

/**
 * Supplies one value of a MemoryStatus subtype.
 */
public interface ModelSupplier<T extends MemoryStatus> {
    T get();
}
