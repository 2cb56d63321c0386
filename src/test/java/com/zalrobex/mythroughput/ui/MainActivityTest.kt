package com.zalrobex.mythroughput.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.App
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.mythroughput.service.ThroughputService
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.charts.BarChart
import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.mythroughput.di.LocalModule
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccountExtraDataCodec
import com.zalrobex.weplansdk.WeplanSdk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
// a phone's screen, as StartProgram's, so the list has room under the chart; a sandbox of its own:
// TrackerManager's Firebase Analytics keeps static state (see TrackerManagerTest)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.github.mikephil.charting"])
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val mb = 1024L * 1024

    private val app = ApplicationProvider.getApplicationContext<App>()

    /** The system's permission dialog: pauses the activity, answers the location request, resumes it. */
    private fun answerTheLocationRequest(scenario: ActivityScenario<MainActivity>, vararg granted: String) {
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            assertEquals(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(*granted)
            val results = request.requestedPermissions.map { p -> if (p in granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        }
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
    }

    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()

    @Test
    fun termsAndBothLocationPermissionsBringTheSummaryAndStartTheService() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        val button = compose.onNodeWithText(app.getString(R.string.grant_permissions))
        button.assertIsNotEnabled()
        compose.onNode(isToggleable()).performClick()
        button.assertIsEnabled().performClick()
        assertTrue(SharedPreferencesManager(app).isTermsAccepted)
        answerTheLocationRequest(scenario, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

        compose.onNodeWithText(app.getString(R.string.daily_title)).assertExists()
        compose.onNodeWithText(app.getString(R.string.grant_permissions)).assertDoesNotExist()
        assertTrue(ThroughputService::class.java.name in startedServices())
    }

    @Test
    @Config(qualifiers = "es-w360dp-h640dp")
    fun theTermsDialogShowsTheSpanishPolicyAndApproximateLocationAloneLeavesTheWelcome() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText(app.getString(R.string.accept_terms1), substring = true).performClick()
        val ok = compose.onNodeWithText(app.getString(android.R.string.ok)).assertExists()
        val web = ShadowDialog.getLatestDialog().window!!.decorView.let(::findWebView)
        assertEquals("https://www.policy-site.example/es/app_disclaimer/Throughput%2B/privacy-policy", shadowOf(web).lastLoadedUrl)
        ok.performClick()
        compose.onNode(isToggleable()).assertIsOn()

        compose.onNodeWithText(app.getString(R.string.grant_permissions)).performClick()
        answerTheLocationRequest(scenario, ACCESS_COARSE_LOCATION)
        compose.onNodeWithText(app.getString(R.string.grant_permissions)).assertExists()
        assertFalse(ThroughputService::class.java.name in startedServices())
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theSummarySumsEachPeriodPagesBackToTheFirstStoredOneAndFollowsTheSavedSpinner() {
        // terms accepted and location granted on an earlier start: the summary comes straight up
        SharedPreferencesManager(app).saveAceptTerms(true)
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        val db = LocalModule().provideRoom(app)
        val repository = ThroughputRepository(
            ThroughputLocalDataSource(db.throughputDao(), LocalModule().provideMemoryRoom(app).throughputLiveDao(), db.throughputByMinuteDao())
        )
        val now = WeplanDate().toLocalDate()
        fun insert(daysAgo: Int, mbytes: Long, connection: Connection) = runBlocking {
            repository.insert(ThroughputModel(now.minusDays(daysAgo).withTimeAtStartOfHour().millis, mbytes * mb, 0, connection, localBssid = "aa", localCarrier = "Op"))
        }
        insert(0, 1, Connection.WIFI)
        insert(0, 3, Connection.MOBILE)
        insert(1, 5, Connection.WIFI)
        insert(2, 7, Connection.WIFI)
        // the week starts yesterday (the back layer's spinner, saved earlier)
        SharedPreferencesManager(app).saveDayStartWeek(WeekDays.values().first { it.day == now.minusDays(1).dayOfWeek() })
        var scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var vm: DataUsageViewModel
        scenario.onActivity { vm = ViewModelProvider(it)[DataUsageViewModel::class.java] }
        fun shows(text: String, times: Int = 1) = compose.waitUntil(5000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == times }

        compose.onNodeWithText(app.getString(R.string.daily_title)).performClick()
        // the total and the current hour's row; the chart holds the same download bar
        shows("4.00 Mb", 2)
        scenario.onActivity { activity ->
            val bars = activity.findViewById<BarChart>(R.id.chart)!!.data.getDataSetByIndex(0)
            assertTrue((0 until bars.entryCount).any { bars.getEntryForIndex(it).y == 4f * mb })
        }
        // back to the first stored day, then forward again
        for (total in listOf("5.00 Mb", "7.00 Mb")) {
            assertTrue(vm.beforeThroughputPeriodCheck.value)
            compose.runOnIdle { vm.previusDateClick() }
            // the day's total (its hour's row may sit below the visible part of the list)
            compose.waitUntil(5000) { compose.onAllNodesWithText(total).fetchSemanticsNodes().isNotEmpty() }
        }
        assertFalse(vm.beforeThroughputPeriodCheck.value)
        repeat(2) { compose.runOnIdle { vm.nextDateClick() } }
        shows("4.00 Mb", 2)
        // this week: yesterday and today
        compose.onNodeWithText(app.getString(R.string.weekly_title)).performClick()
        shows("9.00 Mb")

        // the settings icon reveals the back layer: version, the SDK's user id and the spinners
        compose.onNode(hasContentDescription("") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        val version = compose.onNodeWithText(app.getString(R.string.version, "1.1.2"), substring = true).assertIsDisplayed()
        // the SDK shows its account's ids behind random prefixes: the same ids, decoded
        val shown = version.fetchSemanticsNode().config[SemanticsProperties.Text].single().text.substringAfterLast(' ')
        fun ids(key: String) = AccountExtraDataCodec().deserialize(key).run { listOf(weplanAccountId, relationWeplanDeviceId, relationLinePlanId) }
        assertEquals(ids(WeplanSdk.Settings.Id(app).userId), ids(shown))
        compose.onNodeWithText(app.getString(R.string.mobile_wifi_network)).performClick()
        compose.onNodeWithText(app.getString(R.string.mobile_network)).performClick()
        assertEquals(NetworkType.MOBILE, SharedPreferencesManager(app).networkTypeSelected)
        // the week's total and today's row
        shows("3.00 Mb", 2)

        // the next start reads the saved choice back
        scenario.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNodeWithText(app.getString(R.string.daily_title)).performClick()
        shows("3.00 Mb", 2)
    }
}
