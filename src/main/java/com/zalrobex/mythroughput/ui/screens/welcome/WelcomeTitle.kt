/*
 * Draws the app title as a full-width colored card with bold, white, centered stencil text.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.ui.theme.AllertaStencil

/**
 * On small screens the vertical padding shrinks from 24dp to 16dp and the font from 32sp to 26sp,
 * while the horizontal padding stays at 16dp.
 */
@Composable
fun WelcomeTitle(isSmallScreen: Boolean) {
    // The corner sizes run top-start, top-end, bottom-end, bottom-start, so only the bottom
    // corners are rounded and the top sits flush.
    Card(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = colorResource(R.color.welcome_title),
        shape = RoundedCornerShape(
            0.dp, 0.dp, 24.dp, 24.dp
        ),
        content = {
            Text(
                stringResource(R.string.app_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, if (isSmallScreen) 16.dp else 24.dp),
                color = Color.White,
                fontSize = if (isSmallScreen) 26.sp else 32.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AllertaStencil,
                textAlign = TextAlign.Center
            )
        }
    )
}
