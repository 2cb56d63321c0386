package com.zalrobex.sdk.core.permissions

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.weplansdk.PermissionChecker
import com.zalrobex.weplansdk.PermissionRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UsageAccessPermissionTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun usageAccessIsReadFromTheAppOpNotFromTheManifest() {
        val repository = PermissionRepositoryImpl(context)
        val appOps = shadowOf(context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        assertFalse(PermissionChecker.isGranted2(context, SdkPermission.USAGE_STATS))
        assertFalse(repository.isGranted(SdkPermission.USAGE_STATS.value))

        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)

        assertTrue(PermissionChecker.isGranted2(context, SdkPermission.USAGE_STATS))
        assertTrue(repository.isGranted(SdkPermission.USAGE_STATS.value))
        assertEquals(SdkPermission.USAGE_STATS.value, repository.getPermissionList().last().name)
    }
}
