package com.zalrobex.mythroughput.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.zalrobex.mythroughput.R

/**
 * Both entries use the same font resource; the second serves the bold weight.
 */
val AllertaStencil = FontFamily(
    Font(R.font.allertastencil_regular),
    Font(R.font.allertastencil_regular, FontWeight.Bold)
)
