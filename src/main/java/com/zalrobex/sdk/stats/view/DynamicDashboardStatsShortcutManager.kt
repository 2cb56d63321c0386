/*
 * Adds a single launcher shortcut that opens DashboardStatsActivity with ACTION_MAIN. It does this
 * only on API 25 (N_MR1) and later, where ShortcutManager exists; on older devices init does
 * nothing.
 */
package com.zalrobex.sdk.stats.view

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.view.dashboard.DashboardStatsActivity

class DynamicDashboardStatsShortcutManager {

    companion object {

        /**
         * The shortcut keeps one fixed id, so calling init again updates the same dynamic shortcut
         * rather than adding a second one.
         */
        private const val STAT_DATA_UTIL_SHORTCUT_ID = "sdk_stats_util"

        fun init(
            context: Context
        ) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val scm = context.getSystemService(ShortcutManager::class.java) as ShortcutManager
                val dynamicShortcuts = listOf(getDashboardShortcutInfo(context))
                scm.addDynamicShortcuts(dynamicShortcuts)
            }

        }

        /**
         * getDashboardShortcutInfo is only called inside the API check in init, which is what
         * makes the N_MR1 target hold.
         */
        @TargetApi(Build.VERSION_CODES.N_MR1)
        private fun getDashboardShortcutInfo(context: Context): ShortcutInfo {
            return ShortcutInfo.Builder(context, STAT_DATA_UTIL_SHORTCUT_ID)
                .setShortLabel(context.getString(R.string.dashboard_name))
                .setLongLabel(context.getString(R.string.dashboard_name))
                .setIntent(
                    Intent(context, DashboardStatsActivity::class.java)
                        .apply { action = Intent.ACTION_MAIN }
                )
                .setIcon(Icon.createWithResource(context, R.drawable.ic_stats_dashboard))
                .build()
        }
    }
}
