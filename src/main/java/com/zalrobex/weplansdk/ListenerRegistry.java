package com.zalrobex.weplansdk;

/**
 * Declares a registry that accepts listeners of type T.
 */
public interface ListenerRegistry<T> {

    void addListener(T listener);
}
