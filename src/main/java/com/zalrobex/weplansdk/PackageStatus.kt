/*
 * Labels package events by integer code: fromCode maps 0, 1 and 2 to removed, installed and
 * updated, and any other code to Unknown.
 */
package com.zalrobex.weplansdk

enum class PackageStatus(private val code: Int, private val label: String) {

    Unknown(-1, "Unknown"),
    Remove(0, "Removed"),
    Install(1, "Installed"),
    Update(2, "Updated");

    companion object {

        fun fromCode(code: Int): PackageStatus {
            PackageStatus.values().forEach {
                if (it.getCode() == code) return it
            }

            return PackageStatus.Unknown
        }

    }

    fun getLabel(): String = label

    fun getCode(): Int = code
}
