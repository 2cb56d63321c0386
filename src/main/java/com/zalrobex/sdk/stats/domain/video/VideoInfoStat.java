package com.zalrobex.sdk.stats.domain.video;

public interface VideoInfoStat {
    String getMediaUri();

    int getWidth();

    int getHeight();

    default String getMediaTitle() {
        // Text after the last slash, or the whole uri if there is none; a trailing slash gives an
        // empty string.
        String uri = getMediaUri();
        return uri.substring(uri.lastIndexOf('/') + 1);
    }
}
