package com.zalrobex.mythroughput.ui.screens.welcome

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// same sandbox as DataUsageViewTest: the terms text's TrackerManager starts Firebase Analytics
@Config(application = Application::class, instrumentedPackages = ["com.github.mikephil.charting"])
class WelcomeScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun tickingTheTermsEnablesTheButtonThatSavesThemAndAsksForLocation() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.packageManager).addOrUpdateActivity(
            ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = context.packageName }
        )
        val scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity { it.setContent { WelcomeScreen2(WelcomeViewModel(it)) } }

        val button = compose.onNodeWithText(context.getString(R.string.grant_permissions))
        button.assertIsNotEnabled()
        compose.onNode(isToggleable()).performClick()
        button.assertIsEnabled().performClick()

        assertTrue(SharedPreferencesManager(context).isTermsAccepted)
        scenario.onActivity {
            val asked = shadowOf(it).lastRequestedPermission.requestedPermissions.toList()
            assertEquals(listOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"), asked)
        }
    }
}
