/*
 * Holds the summary screen's top-bar title, settings icon and backdrop back-layer content as
 * composable lambdas stored once in an object. SummaryScreen passes these shared values to its
 * scaffold.
 */
package com.zalrobex.mythroughput.ui.screens.summary

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.ui.screens.backdrop.BackdropContentView

internal object ComposableSingletonsSummaryScreen {
  /**
   * The title is resolved from the app name string resource during composition, so it follows the
   * current configuration.
   */
  internal val appTitle: @Composable () -> Unit = {
    Text(
        stringResource(
            R.string.app_name,
        ),
    )
  }
  internal val navigationIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Settings,
        contentDescription = "",
    )
  }
  internal val backLayerContent: @Composable () -> Unit = {
    BackdropContentView()
  }
}
