/*
 * Video source with add and remove listener calls, configured with a string and a flag, that
 * reports whether it is ready.
 */
package com.zalrobex.weplansdk;

public interface VideoSource<RAW> {
    void addListener(VideoListener videoListener);

    void configure(String str, boolean enabled);

    boolean isReady();

    void removeListener(VideoListener videoListener);
}
