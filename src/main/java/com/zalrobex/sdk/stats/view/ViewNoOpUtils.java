package com.zalrobex.sdk.stats.view;

/**
 * Abstract and holding only a static method, so it is used without an instance.
 */
public abstract class ViewNoOpUtils {

    /**
     *
     * Method that does absolutely nothing.
     */
    public static void doNothing() {
    }
}
