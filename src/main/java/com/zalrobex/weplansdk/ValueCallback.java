package com.zalrobex.weplansdk;

/**
 * Declares a callback that receives one value of type T.
 */
public interface ValueCallback<T> {

    void onValue(T value);

}
