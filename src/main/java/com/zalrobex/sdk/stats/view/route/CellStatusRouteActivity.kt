/*
 * Starts an implicit intent whose action is the package name plus a monitor_sim suffix, then
 * finishes so this empty screen does not stay on the back stack.
 */
package com.zalrobex.sdk.stats.view.route

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalrobex.sdk.stats.R

internal class CellStatusRouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_layout)

        val intent = Intent()
        intent.action = "${this.packageName}.com.zalrobex.weplansdk.action.monitor_sim"
        startActivity(intent)
        finish()
    }
}
