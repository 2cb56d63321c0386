/*
 * Supplies the network stats repository. A NetworkStatsRepository is created only on Lollipop or
 * newer with the usage-stats permission granted; otherwise a stateless object is returned whose
 * four queries all give empty lists. SubscriberIdProvider gives that repository the subscriber id
 * of the default data subscription when the platform and the phone-state permission allow it.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.date.WeplanInterval
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.NetworkStatsDataSource as UsageStatsRepository
import java.util.Collections

internal class UsageStatsProvider(private val context: Context) :
    InternetDataDetailDataSourceProvider {

    private fun isUsageStatsSupported(): Boolean {
        return AndroidVersion.isAtLeastLollipop()
    }

    private var repository: UsageStatsRepository? = null

    private fun canUseUsageStats(context: Context): Boolean {
        return isUsageStatsSupported() && hasUsageStatsPermission(context)
    }

    private fun hasUsageStatsPermission(context: Context): Boolean {
        return PermissionChecker.isGranted2(context, SdkPermission.USAGE_STATS)
    }

    override fun get(): UsageStatsRepository {

        // Only the real repository is cached. The empty fallback is returned without being stored,
        // so each call re-checks support and permission until the real one can be built.
        return repository
            ?: if (canUseUsageStats(context)) {
                NetworkStatsRepository(context, subscriberIdDataSource = SubscriberIdProvider(context))
                    .also {
                        repository = it
                    }
            } else {
                EmptyUsageStatsProvider
            }
    }

    object EmptyUsageStatsProvider : UsageStatsRepository {
        override fun getMobileSummary(interval: WeplanInterval): List<UsageStatsRepository.StatsBucket> {
            return Collections.emptyList()
        }

        override fun getWifiSummary(interval: WeplanInterval): List<UsageStatsRepository.StatsBucket> {
            return Collections.emptyList()
        }

        override fun getMobileDetails(interval: WeplanInterval): List<UsageStatsRepository.StatsBucket> {
            return Collections.emptyList()
        }

        override fun getWifiDetails(interval: WeplanInterval): List<UsageStatsRepository.StatsBucket> {
            return Collections.emptyList()
        }
    }

    class SubscriberIdProvider(private val context: Context) : SubscriberIdDataSource {

        private val telephonyManager: TelephonyManager by lazy {
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        }

        override fun getSubscriberId(): String? {
            // On restricted platforms no lookup is tried and the result is null.
            return if (AndroidVersion.isSubscriberIdRestricted()) {
                null
            } else {
                // Below Android N the subscription id is null, which makes readSubscriberId return
                // null.
                readSubscriberId(context,
                    subscriptionId = if (AndroidVersion.isAndroidNOrAbove()) SubscriptionManager.getDefaultDataSubscriptionId() else null
                )
            }
        }

        private fun readSubscriberId(context: Context, subscriptionId: Int?): String? {

            if(subscriptionId == null) return null

            // Without phone-state access the result is null. A null from the reflective call
            // becomes an empty string, so a call that succeeds never returns null.
            return if (context.canReadPhoneState()) {
                try {
                    // Hidden overload taking a subscription id, called through reflection
                    Class.forName("android.telephony.TelephonyManager").getMethod(
                        "getSubscriberId",
                        Int::class.java
                    ).invoke(telephonyManager, subscriptionId) as String? ?: ""
                } catch (e: Exception) {
                    Logger.error(e, "Error getting subscriberId")
                    // Fall back to the default subscriber id
                    return telephonyManager.getSubscriberIdOrEmpty(context)
                }
            } else null
        }
    }
}
