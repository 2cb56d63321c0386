/*
 * Holds two composable lambdas: lambda_2 renders MythroughputTheme with lambda_1, which shows
 * Navigation, as its content. lambda_1 is read each time lambda_2 runs, so reassigning it changes
 * what the theme wraps.
 */
package com.zalrobex.mythroughput.ui

import androidx.compose.runtime.Composable
import com.zalrobex.mythroughput.ui.navigation.Navigation
import com.zalrobex.mythroughput.ui.theme.MythroughputTheme

object ComposableSingletons {
    object MainActivityKt {

        internal var lambda_1: @Composable () -> Unit = {
            Navigation()
        }

        internal var lambda_2: @Composable () -> Unit = {
            MythroughputTheme(
                content = ComposableSingletons.MainActivityKt.lambda_1
            )
        }
    }
}
