/*
 * Builds the welcome screen's description panel: a centered app description, a phone illustration,
 * a location note and a permissions note. WelcomeDescription picks text color, text style and
 * image spacing from the theme and screen-size flags. It then passes its column to
 * WelcomeDescriptionBackground as the content lambda. That wrapper fills the caller's modifier
 * area with the given color and lays a surface with rounded bottom corners on top, so the outer
 * color shows around those corners.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalrobex.mythroughput.R

@Composable
fun WelcomeDescription(
    isDarkTheme: Boolean,
    isSmallScreen: Boolean,
    termsAndPermissionBackgroundColor: Color,
    modifier: Modifier
) {
    // Text color comes from the isDarkTheme flag rather than the theme's colors, so the flag must
    // match the active theme or the text may not contrast with the overlay.
    val textColor = if (isDarkTheme) Color.White else Color.Black
    val textStyle = if (isSmallScreen) MaterialTheme.typography.body2 else MaterialTheme.typography.body1
    // Smaller screens get tighter spacing around the image
    val imagePaddingTop = if (isSmallScreen) 8.dp else 16.dp
    // On a normal screen the image gets 16dp above and 32dp below; on a small screen it gets 8dp
    // on each side.
    val imagePaddingBottom = if (isSmallScreen) 8.dp else 32.dp
    WelcomeDescriptionBackground(
        isDarkTheme = isDarkTheme,
        termsAndPermissionBackgroundColor = termsAndPermissionBackgroundColor,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The app name is resolved first and passed as a format argument into the description
            // string.
            val text = stringResource(R.string.app_description, stringResource(id = R.string.app_name))
            Text(
                text = text,
                color = textColor,
                textAlign = TextAlign.Center,
                style = textStyle
            )
            Spacer(
                modifier = Modifier
                    .height(imagePaddingTop)
            )
            // The box takes half the column's width and is centered; the image inside fills the
            // box's height and scales with Fit to keep its aspect ratio.
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .align(Alignment.CenterHorizontally)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.smartphone),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight(),
                    contentScale = ContentScale.Fit
                )
            }
            Spacer(
                modifier = Modifier
                    .height(imagePaddingBottom)
            )

            // The location note uses the caption style and start alignment, unlike the centered
            // texts around it.
            Text(
                text = stringResource(id = R.string.location),
                color = textColor,
                style = MaterialTheme.typography.caption,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .fillMaxSize()
            )
            // This text uses a fixed gray resource in both themes, unlike the theme-dependent
            // textColor.
            Text(
                text = stringResource(id = R.string.permissions_description, stringResource(id = R.string.app_name)),
                color = colorResource(id = R.color.gray_light),
                style = textStyle,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun WelcomeDescriptionBackground(
    isDarkTheme: Boolean,
    termsAndPermissionBackgroundColor: Color,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    // The overlay uses the night chart color in dark theme and white otherwise, independent of the
    // outer color the caller passes.
    val overlayBackgroundColor =
        if (isDarkTheme) colorResource(id = R.color.chart_background_night) else Color.White
    Surface(
        modifier = modifier,
        color = termsAndPermissionBackgroundColor
    ) {
        // Only the bottom corners are rounded, so the overlay's top edge stays flush with the
        // outer surface.
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(
                bottomEnd = 24.dp,
                bottomStart = 24.dp
            ),
            color = overlayBackgroundColor
        ) {
            content()
        }
    }
}
