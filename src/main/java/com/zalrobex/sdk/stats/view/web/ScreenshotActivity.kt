/*
 * Shows the stored screenshot and URL of one web stat. Callers build the launch intent with
 * getIntent, which carries only the stat id. onCreate loads the record by that id off the main
 * thread, then sets the toolbar title and the image on the UI thread.
 */
package com.zalrobex.sdk.stats.view.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.web.WebStatInfo
import com.zalrobex.sdk.stats.domain.web.WebStatsRepository
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread

class ScreenshotActivity : AppCompatActivity() {

    companion object {

        private const val KEY_WEB_STATS_ID = "webStatsId"

        fun getIntent(context: Context, webStatInfo: WebStatInfo): Intent {
            return Intent(context, ScreenshotActivity::class.java).apply {
                putExtra(KEY_WEB_STATS_ID, webStatInfo.id)
            }
        }

    }

    private val webStatRepository: WebStatsRepository<WebStatInfo> by lazy { getRepositoryStatsProvider(this).webStatsRepository }

    /**
     * These lazy lookups must not run before setContentView. Here they are first touched inside
     * the uiThread callback, which comes after it.
     */
    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.snapshotToolbar)!! }
    private val screenshot: ImageView by lazy { findViewById<ImageView>(R.id.snapshot)!! }

    private fun getWebStatInfo(intent: Intent): WebStatInfo? {
        // A missing extra turns into -1 before it reaches getById.
        return webStatRepository.getById(intent.getIntExtra(KEY_WEB_STATS_ID, -1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenshot_activity)

        doAsync {
            val info = getWebStatInfo(intent)
            uiThread {
                // When no record comes back, the screen keeps its inflated, empty state.
                info?.let {
                    toolbar.title = it.url
                    screenshot.setImageBitmap(it.snapshot)
                }
            }
        }
    }
}
