/*
 * Forwards to whichever activity handles the package-prefixed monitor_device action. It starts
 * that implicit intent and then finishes at once, so only the target screen remains.
 */
package com.zalrobex.sdk.stats.view.route

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalrobex.sdk.stats.R

internal class DeviceStatusRouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_layout)

        val intent = Intent()
        intent.action = "${this.packageName}.com.zalrobex.weplansdk.action.monitor_device"
        startActivity(intent)
        finish()
    }
}
