package com.zalrobex.mythroughput.ui.screens.dataUsage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Keeps the spacer lambda in one instance, created once, that every list item can reuse.
 */
object ThroughputListSingletons {
    // Spacer item placed between the entries of the throughput list
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(4.dp))
    }
}
