/*
 * Reports total, free and available bytes of the filesystem holding the app's external files
 * directory, read through StatFs. When that directory is unavailable the result is Storage.Empty.
 * StorageInfo holds the three byte counts and prints them as whole gigabytes.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.os.StatFs

internal class StorageInfoProvider(
    private val context: Context
): StorageProvider<Storage> {

    /**
     * getExternalFilesDir can return null, for example with no mounted storage; that path ends in
     * Storage.Empty.
     */
    override fun getStorage(): Storage = this.context.getExternalFilesDir(null)?.path?.let {
        val stats = StatFs(it)
        // Before Jelly Bean MR2 StatFs lacks the byte getters, so the else branch multiplies block
        // counts by block size.
        if (AndroidVersion.isJellyBeanMR2OrAbove()) {
            StorageInfo(
                totalBytes = stats.totalBytes,
                freeBytes = stats.freeBytes,
                availableBytes = stats.availableBytes
            )
        } else {
            // toLong before multiplying avoids Int overflow: 1,000,000 blocks times 4096 bytes is
            // 4,096,000,000, above Int's maximum.
            @Suppress("DEPRECATION")
            StorageInfo(
                totalBytes = stats.blockCount.toLong() * stats.blockSize,
                freeBytes = stats.freeBlocks.toLong() * stats.blockSize,
                availableBytes = stats.availableBlocks.toLong() * stats.blockSize
            )
        }
    } ?: Storage.Empty

    class StorageInfo internal constructor(
        private val totalBytes: Long,
        private val freeBytes: Long,
        private val availableBytes: Long
    ) : Storage {
        override fun getAvailableBytes(): Long = this.availableBytes
        /**
         * Integer division truncates, so 1.9 GiB prints as 1Gb and anything under 1 GiB as 0Gb.
         */
        private fun Long.toGigabytes(): Long {
            val KB: Long = 1024
            return this / KB / KB / KB
        }
        override fun getTotalBytes() = this.totalBytes

        override fun getFreeBytes() = this.freeBytes

        override fun toString() = "Storage:\n - " +
                "Total: ${totalBytes.toGigabytes()}Gb\n - " +
                "Free: ${freeBytes.toGigabytes()}Gb\n - " +
                "Available: ${availableBytes.toGigabytes()}Gb"
    }
}
