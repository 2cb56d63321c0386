/*
 * Coverage notification under the CoverageDefault kind that shows the same default title string
 * from resources whatever coverage type it is given.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.weplansdk.CoverageNotification4 as BaseCoverageNotification

class CoverageNotification(private val context: Context) : BaseCoverageNotification(context, SdkNotificationKind.CoverageDefault) {

    override fun getCoverageSummary(coverage: CoverageType): String {
        return context.resources.getString(R.string.notification_coverage_default_title)
    }
}
