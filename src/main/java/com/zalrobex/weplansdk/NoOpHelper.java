/*
 * Static noOp method with an empty body, so calling it has no effect.
 */
package com.zalrobex.weplansdk;

public abstract class NoOpHelper {
    public static void noOp() {

    }
}
