package com.zalrobex.weplansdk;

/**
 * Listener type of ListenableSource, which keeps them in its live list.
 */
public final class SourceListeners {

    public interface Listener {
    }

    private SourceListeners() {
    }
}
