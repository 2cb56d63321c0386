package com.zalrobex.weplansdk;

/**
 * Start reports through an ApiCall callback; stop takes no callback.
 */
public interface StatusProvider {
    boolean isRunning();

    void start(Callbacks.ApiCall apiCall);

    void stop();
}
