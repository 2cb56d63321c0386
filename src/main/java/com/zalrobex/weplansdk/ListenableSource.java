/*
 * Base for a source of RAW values that keeps its own mutable listener list.
 */
package com.zalrobex.weplansdk;

import java.util.ArrayList;
import java.util.List;

public abstract class ListenableSource<RAW> {
    private final List<SourceListeners.Listener> listeners = new ArrayList<>();

    public abstract RAW getRaw();

    /**
     * Returns the live list, not a copy, so callers add and remove listeners on it directly.
     */
    public final List<SourceListeners.Listener> getListeners() {
        return this.listeners;
    }
}
