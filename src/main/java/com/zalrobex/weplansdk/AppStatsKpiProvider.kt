/*
 * Connects app-usage data to the KPI controller base, using the SDK repository's app usage source
 * unless a repository is passed in. It gathers no live snapshots: createDataSource hands back a
 * snapshotter that drops every update and listener, so only the repository feeds this controller.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.permissions.model.SdkPermission

class AppStatsKpiProvider(context: Context,
                          appStatsKpiRepository: AppUsageRepository =
                              com.zalrobex.weplansdk.getSdkRepository(context).getAppUsageSource()) :
    KpiController<AppUsageData, DatableInfo>(context, appStatsKpiRepository) {

    private val context: Context = context
    private val kpiTypes = listOf(EventTypeRegistry.ConnectionSnapshotToken)

    override fun createDataSource(sdkSubscription: SimConnectionInfo,
                                  telephonyRepository: CellDataSource): SnapshotListenerRegistry<DatableInfo> {
        return EmptySnapshotter()
    }

    override fun isSyncEnabled(): Boolean {
        // Short-circuits left to right, so the usage-stats permission is checked only when the KPI
        // is enabled, and the parent's check runs last.
        return isEnabled() &&
            PermissionChecker.instance.isGranted2(context = context, permission = SdkPermission.USAGE_STATS) &&
            super.isSyncEnabled()
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>> {
        return kpiTypes
    }

    internal class EmptySnapshotter : SnapshotListenerRegistry<DatableInfo> {
        override fun update(update: Any?) {

        }

        override fun addListener(snapshotListener:
                                 SnapshotListenerRegistry.SnapshotListener<DatableInfo>) {

        }
    }
}
