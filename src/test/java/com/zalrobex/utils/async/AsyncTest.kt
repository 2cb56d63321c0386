package com.zalrobex.utils.async

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AsyncTest {

    @Test
    fun taskRunsInTheBackgroundThenUiThreadOnTheMainLooper() {
        val steps = Collections.synchronizedList(mutableListOf<String>())
        val mainThread = Thread.currentThread()
        var taskThread: Thread? = null
        var uiThreadRunsOn: Thread? = null

        "receiver".doAsync {
            taskThread = Thread.currentThread()
            steps.add("task")
            uiThread { receiver ->
                uiThreadRunsOn = Thread.currentThread()
                steps.add("ui $receiver")
            }
            steps.add("task end")
        }.get(5, TimeUnit.SECONDS)

        // the ui block waits for the main looper
        assertEquals(listOf("task", "task end"), steps.toList())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("task", "task end", "ui receiver"), steps.toList())
        assertNotSame(mainThread, taskThread)
        assertEquals(mainThread, uiThreadRunsOn)
    }

    @Test
    fun failingTaskStillCompletesItsFuture() {
        val future = Unit.doAsync { error("boom") }
        future.get(5, TimeUnit.SECONDS)
    }
}
