/*
 * Shows text centred in body2 style: fillMaxWidth takes the full width, wrapContentWidth then
 * centres the text at its own width, and TextAlign.Center centres any wrapped lines.
 */
package com.zalrobex.mythroughput.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
fun ContactText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body2
    )
}
