/*
 * Customizes the coverage notification text from the configured notification info. The summary
 * uses the info's title as a format pattern, filled with the coverage text in the default locale,
 * and the body becomes the big content title.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import java.util.Locale
import com.zalrobex.weplansdk.CoverageNotification4 as CoverageNotification

class CoverageCustomNotification: CoverageNotification {
    private val kind: SdkNotificationKind.CoverageCustom

    constructor(context: Context, sdkKind: SdkNotificationKind.CoverageCustom) : super(context, sdkKind) {
        this.kind = sdkKind
    }

    override fun getCoverageSummary(coverage: CoverageType): String {
        return String.format(
            Locale.getDefault(),
            kind.sdkNotificationInfo.title,
            getCoverageText(coverage)
        )
    }

    override fun getBigContentTitle(): String {
        return kind.sdkNotificationInfo.body
    }
}
