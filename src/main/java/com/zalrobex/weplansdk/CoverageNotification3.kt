/*
 * Builds a notification whose custom view holds seven coverage views, each sized from a fixed
 * share of the usable screen width, with a small icon matching the current voice coverage of the
 * default subscription. The coverage value is read once from the SIM event source at construction.
 * After that, a listener keeps it current; onStart attaches the listener and onStop detaches it. A
 * change in the value calls notifyListeners. createNotification reads the stored value every time
 * it builds, so the icon follows the latest change.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.RemoteViews
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.utils.logger.Logger
import kotlin.math.max

internal class CoverageNotification3(private val context: Context,
                                     eventDetectorProvider: SdkRepository = context.getDetectorProvider()
) : BaseNotificationController(SdkNotificationKind.AdvancedCoverage) {

    private val serviceStateSource by lazy { eventDetectorProvider.getSdkSimEvent() }

    private val coverageListenerSource by lazy { ServiceStateListener() }

    /**
     * Read during construction, which forces the lazy SIM event source to initialise at that
     * point. Falls back to COVERAGE_UNKNOWN when there is no current data or no event for the
     * default subscription.
     */
    @Suppress("DEPRECATION")
    private var voiceCoverage = serviceStateSource.getCurrentData()
            ?.events
            ?.firstOrNull { it.subscription.isDefault() }
            ?.voiceCoverage
            ?: CoverageType.COVERAGE_UNKNOWN

    /**
     * The non-zero shares add up to 100 (9+10+50+25+2+1+3), so before rounding the seven segments
     * in createNotification together span the whole usable width.
     */
    private fun getCoveragePercent(coverage: CoverageType): Double {
        return when (coverage) {
            CoverageType.COVERAGE_2G -> 9.0
            CoverageType.COVERAGE_3G -> 10.0
            CoverageType.COVERAGE_4G -> 50.0
            CoverageType.COVERAGE_5G -> 25.0
            CoverageType.COVERAGE_OFF -> 2.0
            CoverageType.COVERAGE_UNKNOWN,
            CoverageType.COVERAGE_SIM_UNAVAILABLE,
            CoverageType.COVERAGE_ON_UNKNOWN -> 0.0
            CoverageType.COVERAGE_LIMITED -> 1.0
            CoverageType.COVERAGE_NULL -> 3.0

        }
    }

    private fun getCoverageIcon(coverage: CoverageType): Int {
        return when (coverage) {
            CoverageType.COVERAGE_2G -> R.drawable.sdk_coverage_2g
            CoverageType.COVERAGE_3G -> R.drawable.sdk_coverage_3g
            CoverageType.COVERAGE_4G -> R.drawable.sdk_coverage_4g
            CoverageType.COVERAGE_5G -> R.drawable.sdk_coverage_5g
            CoverageType.COVERAGE_OFF -> R.drawable.sdk_coverage_off
            CoverageType.COVERAGE_UNKNOWN,
            CoverageType.COVERAGE_SIM_UNAVAILABLE,
            CoverageType.COVERAGE_ON_UNKNOWN -> R.drawable.sdk_coverage_unknown
            CoverageType.COVERAGE_LIMITED -> R.drawable.sdk_coverage_limited
            CoverageType.COVERAGE_NULL -> R.drawable.sdk_coverage_null
        }
    }

    private fun Float.scaleForDensity() =
        this * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT.toFloat())

    override fun createNotification(channelId: String): Notification {
        val desired5gWidth = getCoverageWidth(CoverageType.COVERAGE_5G)
        val desired4gWidth = getCoverageWidth(CoverageType.COVERAGE_4G)
        val desired3gWidth = getCoverageWidth(CoverageType.COVERAGE_3G)
        val desired2gWidth = getCoverageWidth(CoverageType.COVERAGE_2G)
        val desiredLimited = getCoverageWidth(CoverageType.COVERAGE_LIMITED)
        val desiredNull = getCoverageWidth(CoverageType.COVERAGE_NULL)
        val desiredOff = getCoverageWidth(CoverageType.COVERAGE_OFF)

        // Each end offset is a running sum, in the order 5G, 4G, 3G, 2G, limited, null, off. For a
        // usable width of 1000 the ends are 250, 750, 850, 940, 950, 980 and 1000.
        val endOf5gWidth = desired5gWidth
        val endOf4gWidth = endOf5gWidth + desired4gWidth
        val endOf3gWidth = endOf4gWidth + desired3gWidth
        val endOf2gWidth = endOf3gWidth + desired2gWidth
        val endOfLimitedWidth = endOf2gWidth + desiredLimited
        val endOfNullWidth = endOfLimitedWidth + desiredNull
        val endOfOffWidth = endOfNullWidth + desiredOff

        val screenWidth = getScreenWidth()

        val contentView = RemoteViews(context.packageName, R.layout.notification_coverage_layout).apply {
            // Each view gets right padding equal to the width left beyond its end offset. With the
            // numbers above, the 5G view is padded by 750 and the off view by 0. Truncation in
            // getCoverageWidth can leave the last end a few pixels short of screenWidth.
            setViewPadding(R.id.coverage5g, 0, 0, screenWidth - endOf5gWidth, 0)
            setViewPadding(R.id.coverage4g, 0, 0, screenWidth - endOf4gWidth, 0)
            setViewPadding(R.id.coverage3g, 0, 0, screenWidth - endOf3gWidth, 0)
            setViewPadding(R.id.coverage2g, 0, 0, screenWidth - endOf2gWidth, 0)
            setViewPadding(R.id.coverageLimited, 0, 0, screenWidth - endOfLimitedWidth, 0)
            setViewPadding(R.id.coverageNull, 0, 0, screenWidth - endOfNullWidth, 0)
            setViewPadding(R.id.coverageOff, 0, 0, screenWidth - endOfOffWidth, 0)
        }

        return Notification.Builder(context, channelId)
            .setStyle(Notification.DecoratedCustomViewStyle())
            .setCustomContentView(contentView)
            .setSmallIcon(getCoverageIcon(voiceCoverage))
            .setChannelId(channelId)
            .setVisibility(Notification.VISIBILITY_SECRET)
            .setCategory(Notification.CATEGORY_SERVICE)
            .setChannelId(channelId)
            .build()
    }

    override fun onStart() {
        Logger.info("Start Advanced Coverage")
        // The same lazily created listener instance is passed here and in onStop, so the removal
        // matches this registration.
        serviceStateSource.addListener(coverageListenerSource)
    }

    /**
     * Converts a share into pixels by truncating totalWidth × percent / 100. For example, 4G on a
     * width of 1075 gives 537.5, which becomes 537.
     */
    private fun getCoverageWidth(coverage: CoverageType, totalWidth: Int = getScreenWidth()): Int {
        val percent = getCoveragePercent(coverage)

        return ((totalWidth * percent) / 100).toInt().apply {
            Logger.info("TotalWidth: $totalWidth, percentage: $percent, width: $this, coverage: $coverage")
        }
    }

    override fun onStop() {
        Logger.info("Stop Advanced Coverage")
        serviceStateSource.removeListener(coverageListenerSource)
    }

    private fun onServiceStateChanged(event: SdkSimEvent) {
        val coverage = event.voiceCoverage
        @Suppress("UNUSED_VARIABLE")
        val operatorName = event.cellIdentity?.operatorNameShort
        @Suppress("UNUSED_VARIABLE")
        val slotIndex = event.subscription.slotIndex

        // Only an actual change of coverage is stored and announced, so repeated events carrying
        // the same value trigger no notifyListeners call.
        if(voiceCoverage != coverage) {
            voiceCoverage = coverage
            notifyListeners()
        }
    }

    private fun getScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        // Subtracts 68 density-independent units, converted to pixels by the densityDpi/160 ratio
        // in scaleForDensity. At 480 dpi that is 204 pixels, so a width of 1080 becomes 876.
        // Clamping at 0 keeps a very narrow display from giving a negative width.
        return max(0f, size.x - 68f.scaleForDensity()).toInt()
    }

    private inner class ServiceStateListener: NamedConsumer<EventSource3<SdkSimEvent>> {
        override fun setValue(t: EventSource3<SdkSimEvent>) {
            Logger.info("On New service state event")
            (t.latestEvent)?.also {
                // Events with no latest value, or from a non-default subscription, are ignored.
                if (it.subscription.isDefault()) {
                    onServiceStateChanged(it)
                }
            }
        }

        override fun register(error: SdkErrorType) {
            //Do nothing
        }

        override fun getName(): String? = super.getName()
    }
}
