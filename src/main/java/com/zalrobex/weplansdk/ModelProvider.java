package com.zalrobex.weplansdk;

/**
 * Supplies one value of an AmazonCredential subtype.
 */
public interface ModelProvider<T extends AmazonCredential> {
    T get();
}
