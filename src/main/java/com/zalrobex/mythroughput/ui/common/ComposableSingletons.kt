/*
 * Keeps reusable composable lambdas in singleton objects: the dialog's button labels come from the
 * close and accept string resources, and the top bar shows a menu icon inside an icon button. Each
 * lambda is a mutable var.
 */
package com.zalrobex.mythroughput.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrobex.mythroughput.R

internal object `ComposableSingletons$SimpleDialogKt` {

    // Content of the dialog's close button
    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.close))
    }

    // Content of the dialog's accept button
    internal var `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.accept))
    }
}

internal object `ComposableSingletons$TopBarKt` {

    internal var `lambda-1`: @Composable () -> Unit = {
        Icon(Icons.Filled.Menu, "")
    }

    /**
     * The click handler does nothing, and the content lambda is read from lambda-1 when this
     * composes.
     */
    internal var `lambda-2`: @Composable () -> Unit = {
        IconButton(onClick = {}, content = `lambda-1`)
    }
}
