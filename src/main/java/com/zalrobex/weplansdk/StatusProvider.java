package com.zalrobex.weplansdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Start reports whether it started through the callback; stop takes no callback.
 */
public interface StatusProvider {
    boolean isRunning();

    void start(Function1<? super Boolean, Unit> apiCall);

    void stop();
}
