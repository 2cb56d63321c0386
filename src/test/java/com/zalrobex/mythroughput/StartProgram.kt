package com.zalrobex.mythroughput

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

/**
 * README's start command (`mvn test -Dtest=StartProgram`), not part of the test run: creates the
 * manifest's application, launches its launcher activity, lets the main looper run, prints the
 * text on the screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartProgram {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        println("application: " + context.javaClass.name)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest declares no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) }

        val root = activity.window.decorView
        println("activity: " + activityClass.name)
        println("text on the screen:")
        texts(root).forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
