/*
 * Shows the dashboard screen and its info labels. onCreate inflates the layout, asks the embedded
 * DashboardStatsView to fill its tile grid, and makes a logo tap play a one-off animation with a
 * short toast. Each onResume rewrites the opt-in, account id and SDK version labels from
 * UserStatsManager's current extra data. It then looks up a static checkSdk(Context) method by
 * reflection and calls it. Every view is looked up lazily, so none may be touched before
 * setContentView has run.
 */
package com.zalrobex.sdk.stats.view.dashboard

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.user.UserStatsManager
import com.zalrobex.sdk.stats.view.utils.animateOnce
import com.zalrobex.utils.logger.Logger

class DashboardStatsActivity : AppCompatActivity() {

    /**
     * The lookup runs on first access, and the !! throws if the id is not in the inflated layout.
     */
    private val dashboardStatsView: DashboardStatsView by lazy {
        findViewById<DashboardStatsView>(R.id.dashboardView)!!
    }

    private val logo: ImageView by lazy {
        findViewById<ImageView>(R.id.dashboardWeplanAnalyticsLogo)!!
    }

    private val optInStatus: TextView by lazy {
        findViewById<TextView>(R.id.optInStatus)!!
    }

    private val accountIdTextView: TextView by lazy {
        findViewById<TextView>(R.id.accountIdTextView)!!
    }

    private val sdkVersionTextView: TextView by lazy {
        findViewById<TextView>(R.id.sdkVersionTextView)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dashboard_stats_activity)

        // This must come after setContentView, because the lazy lookup needs the inflated
        // hierarchy; it fills the grid once per activity creation.
        dashboardStatsView.initStats()

        logo.setOnClickListener {
            logo.animateOnce()
            Toast.makeText(this, getString(R.string.dashboard_easter_egg), Toast.LENGTH_SHORT).show()
        }
    }

    private fun forceCheckSdk() {
        val tag = "BrokenSdk"

        try {
            Logger.tag(tag).info("Trying to check Sdk process")

            // The class and method are resolved at run time. If either is missing, the exception
            // lands in the catch below and is only logged, and the screen carries on.
            val weplanSdk = Class.forName("com.zalrobex.weplansdk.WeplanSdk")
            val checkSdkMethod = weplanSdk.getDeclaredMethod("checkSdk", Context::class.java);
            checkSdkMethod.invoke(weplanSdk, this);

            Logger.tag(tag).info("Checking Sdk process")
        } catch (e: Exception) {
            Logger.tag(tag).error(e, "Error calling WeplanSdk.checkSdk(context)")
        }
    }

    private fun refreshLegend() {
        val user = UserStatsManager.getCurrentExtraData()
        // The opt-in flag chooses whether the active or the inactive word goes into the info_optin
        // format string.
        optInStatus.text = getString(R.string.info_optin, if (user.isOptIn) {
            getString(R.string.active)
        } else {
            getString(R.string.inactive)
        })

        accountIdTextView.text = getString(R.string.info_user_id, user.weplanAccountId.toString())
        // The SDK version is a fixed literal and is not read from the SDK at run time.
        sdkVersionTextView.text = getString(R.string.info_sdk_version, "3.3.5")
    }

    override fun onResume() {
        super.onResume()
        // Running in onResume means changes made while the screen was hidden appear when the user
        // returns.
        refreshLegend()
        forceCheckSdk()
    }
}
