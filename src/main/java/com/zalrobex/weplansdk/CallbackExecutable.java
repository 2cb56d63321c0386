/*
 * Executable that can be given a callback, which returns an Executable to run.
 */
package com.zalrobex.weplansdk;

public interface CallbackExecutable<Callback> extends Executable {
    Executable withCallback(Callback callback);
}
