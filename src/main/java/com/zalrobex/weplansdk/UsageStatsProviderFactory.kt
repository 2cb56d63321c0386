/*
 * Supplies the usage-stats repository. With usage-stats permission on Lollipop or later, it builds
 * an AppUsageSource once and caches it. Otherwise it returns an empty provider whose queries yield
 * empty maps and whose events come from a disabled observer, with a NONE-type last event.
 * Permission is rechecked on each call until a real source has been cached.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import java.util.Collections

class UsageStatsProviderFactory(private val context: Context): UsageStatsProvider2 {

    private var cachedProvider: DataUsageRepository? = null

    override fun get(): DataUsageRepository {
        return cachedProvider ?: run {
            if(hasUsageStatsPermission().not()) {
                // The empty provider is not cached, so a later call made after the permission is
                // granted can still build the real source.
                return EmptyUsageStatsProvider
            }

            AppUsageSource(context).apply {
                cachedProvider = this
            }
        }
    }

    private fun hasUsageStatsPermission(): Boolean {
        return AndroidVersion.isAtLeastLollipop() && PermissionChecker.isGranted2(context, SdkPermission.USAGE_STATS)
    }

    object EmptyUsageStatsProvider: DataUsageRepository {
        override fun getAppLaunches(dateStart: Long, dateEnd: Long): Map<String, Int> {
            return Collections.emptyMap()
        }

        override fun getUsageStats(intervalType: DataUsageRepository.DataUsageInterval, dateStart: Long, dateEnd: Long)
                : Map<String, UsageStats2> = Collections.emptyMap()

        /**
         * Every date range returns the same EmptyUsageInterval object.
         */
        override fun getEvents(dateStart: Long, dateEnd: Long): AppStateObserver {
            return EmptyUsageInterval
        }
    }

    object EmptyUsageInterval : AppStateObserver {
        override fun getLastEvent(): AppStateObserver.AppStateEvent {
            return EmptyAppUsage
        }

        override fun isEnabled(): Boolean = false

    }

    object EmptyAppUsage : AppStateObserver.AppStateEvent {

        override val packageName: String = "com.package.fake"

        override val type: AppStateObserver.AppStateEvent.AppStateType get() {
            return AppStateObserver.AppStateEvent.AppStateType.NONE
        }

        override val timestamp: Long = 0
    }
}
