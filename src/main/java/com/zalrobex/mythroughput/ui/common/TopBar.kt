/*
 * Draws a top app bar with the given title and a menu icon as its navigation icon. Its colors are
 * fixed to a white background with black text and icons, and it has 12 dp elevation, whatever the
 * app theme says.
 */
package com.zalrobex.mythroughput.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun TopBar(title: String) {
    TopAppBar(
        title = {
            Text(text = title)
        },
        navigationIcon = {
            IconButton(onClick = {}) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = null)
            }
        },
        backgroundColor = Color.White,
        contentColor = Color.Black,
        elevation = 12.dp,
    )
}
