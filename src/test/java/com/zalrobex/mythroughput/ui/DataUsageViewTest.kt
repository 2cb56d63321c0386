package com.zalrobex.mythroughput.ui

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.github.mikephil.charting.charts.BarChart
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.ResourcesProvider
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.mythroughput.di.LocalModule
import com.zalrobex.mythroughput.domain.throughput.CheckGoBackUseCase
import com.zalrobex.mythroughput.domain.throughput.DailyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.MonthlyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.mythroughput.domain.throughput.WeeklyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughputLive.GetThroughputLiveUseCase
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteUseCase
import com.zalrobex.mythroughput.tracking.TrackerManager
import com.zalrobex.mythroughput.ui.screens.backdrop.ConnectionSpinner
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageView
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel
import com.zalrobex.utils.date.WeplanDate
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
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

/**
 * Stands in for a Hilt activity (MainActivity is not buildable yet) so that hiltViewModel() in the
 * list rows finds the view model the test put in the activity's store.
 */
class HiltStandInActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = emptyMap()
        // never asked to build: the view model is already in the store
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
            override fun savedStateHandle(handle: SavedStateHandle) = this
            override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this
            override fun build(): ViewModelComponent = throw UnsupportedOperationException()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the view model's TrackerManager starts Firebase Analytics, whose static
// state would otherwise carry over into TrackerManagerTest.
@Config(application = Application::class, instrumentedPackages = ["com.github.mikephil.charting"])
class DataUsageViewTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val mb = 1024L * 1024

    @Test
    fun dayViewSumsItsRowsPagesToTheFirstStoredDayAndFollowsTheConnectionSpinner() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = LocalModule().provideRoom(context)
        val repository = ThroughputRepository(
            ThroughputLocalDataSource(db.throughputDao(), LocalModule().provideMemoryRoom(context).throughputLiveDao(), db.throughputByMinuteDao())
        )
        val hour = WeplanDate().toLocalDate().withTimeAtStartOfHour().millis
        val yesterday = WeplanDate().toLocalDate().minusDays(1).withTimeAtStartOfHour().millis
        runBlocking {
            repository.insert(ThroughputModel(hour, 1 * mb, 0, Connection.WIFI, localBssid = "aa"))
            repository.insert(ThroughputModel(hour, 3 * mb, 0, Connection.MOBILE, localCarrier = "Op"))
            repository.insert(ThroughputModel(yesterday, 5 * mb, 0, Connection.WIFI, localBssid = "aa"))
        }
        val vm = DataUsageViewModel(
            DailyThroughputUseCase(repository), WeeklyThroughputUseCase(repository), MonthlyThroughputUseCase(repository),
            GetThroughputLiveUseCase(repository), CheckGoBackUseCase(repository), ThroughputByMinuteUseCase(repository),
            TrackerManager(context), context, ResourcesProvider(context)
        )
        shadowOf(context.packageManager).addOrUpdateActivity(
            ActivityInfo().apply { name = HiltStandInActivity::class.java.name; packageName = context.packageName }
        )
        val scenario = ActivityScenario.launch(HiltStandInActivity::class.java)
        scenario.onActivity {
            ViewModelProvider(it, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = vm as T
            })[DataUsageViewModel::class.java]
            it.setContent { DataUsageView(vm) }
        }

        compose.onNodeWithText(context.getString(R.string.daily_title)).performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithText("4.00 Mb").fetchSemanticsNodes().size == 2 }
        // the total and the current hour's row; the chart holds the same download bar
        scenario.onActivity { activity ->
            val bars = activity.findViewById<BarChart>(R.id.chart)!!.data.getDataSetByIndex(0)
            assertTrue((0 until bars.entryCount).any { bars.getEntryForIndex(it).y == 4f * mb })
        }
        assertTrue(vm.beforeThroughputPeriodCheck.value)

        compose.runOnIdle { vm.previusDateClick() }
        // yesterday's total (its hour's row may sit below the visible part of the list)
        compose.waitUntil(5000) { compose.onAllNodesWithText("5.00 Mb").fetchSemanticsNodes().isNotEmpty() }
        assertFalse(vm.beforeThroughputPeriodCheck.value)
        compose.runOnIdle { vm.nextDateClick() }
        compose.waitUntil(5000) { compose.onAllNodesWithText("4.00 Mb").fetchSemanticsNodes().size == 2 }

        // the back layer's spinner, shown on its own here
        scenario.onActivity { it.setContent { ConnectionSpinner(vm) } }
        compose.onNodeWithText(context.getString(R.string.mobile_wifi_network)).performClick()
        compose.onNodeWithText(context.getString(R.string.mobile_network)).performClick()
        assertEquals(NetworkType.MOBILE, SharedPreferencesManager(context).networkTypeSelected)
        scenario.onActivity { it.setContent { DataUsageView(vm) } }
        compose.waitUntil(5000) { compose.onAllNodesWithText("3.00 Mb").fetchSemanticsNodes().size == 2 }
    }
}
