/*
 * Builds the coverage-info notification summary by placing the text from getCoverageText for the
 * given coverage into a localized title string.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

class CoverageNotification2(context: Context): CoverageNotification4(context, SdkNotificationKind.CoverageInfo) {
    private val context: Context = context

    override fun getCoverageSummary(coverage: CoverageType): String {
        return context.resources.getString(R.string.notification_coverage_title, getCoverageText(coverage))
    }
}
