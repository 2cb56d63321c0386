package com.zalrobex.weplansdk

import android.content.Context
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PowerStatusProviderTest {

    @Test
    fun powerSaveModeIsReadFromThePowerManager() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val provider = ProviderFactory.createProvider(context)
        val powerManager = shadowOf(context.getSystemService(Context.POWER_SERVICE) as PowerManager)

        powerManager.setIsPowerSaveMode(true)
        assertEquals(EnabledState.Enabled, provider.enabledState())
        powerManager.setIsPowerSaveMode(false)
        assertEquals(EnabledState.Disabled, provider.enabledState())
    }
}
