package com.zalrobex.sdk.stats.domain.video

interface VideoInfoStat {
    val mediaUri: String
    val width: Int
    val height: Int

    fun getMediaTitle(): String {
        // Text after the last slash, or the whole uri if there is none; a trailing slash gives an
        // empty string.
        return mediaUri.split("/").lastOrNull() ?: "N/A"
    }
}
