package com.zalrobex.weplansdk

import java.text.Collator
import java.util.Comparator

/**
 * Interface that represents an Application information [AppInfo] of an application is defined as
 * application name [appName], package name [packageName], application [uid] an [AppType]
 */
interface AppInfo : Comparator<AppInfo> {
    /**
     * Application name
     */
    val appName: String?

    /**
     * Application package name
     */
    val packageName: String?

    /**
     * Application user id
     */
    val uid: Int

    /**
     * Application type (user, preinstalled, system...)
     */
    val type: AppType

    // Compares applications by name, ignoring case and accents
    override fun compare(lhs: AppInfo, rhs: AppInfo): Int {
        // A new collator is built on each call, using the default locale in effect at that moment.
        val collator = Collator.getInstance()
        collator.strength = Collator.PRIMARY
        return collator.compare(lhs.appName, rhs.appName)
    }

    enum class AppType(val code: Int) {
        UNKNOWN(-1),
        USER(1),
        PREINSTALLED(2),
        SYSTEM_SHELL(3),
        SYSTEM_RESERVED(4);

        companion object {
            /**
             * Built once and reused, because values() returns a new array on every call.
             */
            val allValues: List<AppType> by lazy { values().toList() }

            fun fromCode(code: Int): AppType {
                // Codes with no matching entry, such as 0, map to UNKNOWN instead of failing.
                return values().firstOrNull { it.code == code } ?: UNKNOWN
            }
        }
    }

    object GlobalTetheringApp: AppInfo {
        override val appName: String
            get() = "Tethering Global"

        override val packageName: String
            get() = "com.tethering.global"

        override val uid: Int
            get() = TetheringType.GLOBAL.code

        override val type: AppType
            get() = AppType.USER

    }

}
