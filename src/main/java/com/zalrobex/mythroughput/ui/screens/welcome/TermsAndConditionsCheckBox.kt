/*
 * Draws a full-width row with a checkbox and a two-part terms sentence. Tapping the text sends a
 * tracking event and then calls onOpenDialogClicked, leaving it to the caller to decide what
 * opens.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.tracking.TrackerConstants
import com.zalrobex.mythroughput.tracking.TrackerManager

/**
 * Row holding the terms checkbox and the terms text.
 */
@Composable
fun TermsAndConditionsCheckBox(checked: Boolean, onCheckTerms: (Boolean) -> Unit, onOpenDialogClicked: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The box shows only the checked value passed in, and changes only if the caller feeds
        // back the value reported through onCheckTerms.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckTerms,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(R.color.t_c_checkbox),
                uncheckedColor = Color.White
            )
        )
        // Only this text opens the terms dialog and sends the tracking event; toggling the
        // checkbox does neither.
        TermsAndConditionsText(onOpenDialogClicked)
    }
}

@Composable
fun TermsAndConditionsText(onOpenDialogClicked: () -> Unit) {
    // Read here during composition because the clickable lambda runs outside composition and
    // cannot read LocalContext.
    val context: Context = LocalContext.current
    val termsText = buildAnnotatedString {
        pushStyle(SpanStyle(color = Color.White))
        append(stringResource(R.string.accept_terms1))
        append(" ")
        // This style stacks on the white one without a pop, so accept_terms2 is drawn underlined
        // in the t_c_checkbox colour while accept_terms1 and the space stay white.
        pushStyle(SpanStyle(color = colorResource(R.color.t_c_checkbox), textDecoration = TextDecoration.Underline))
        append(stringResource(R.string.accept_terms2))
    }
    Text(
        text = termsText,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // A new TrackerManager is built on each tap, and the WELCOME/CLICK/READ_TERMS
                // event is sent before onOpenDialogClicked runs.
                TrackerManager(context).sendEvent(
                    TrackerConstants.Section.WELCOME.value,
                    TrackerConstants.Action.CLICK.value,
                    TrackerConstants.Label.WelcomeScreen.READ_TERMS.value
                )
                onOpenDialogClicked.invoke()
            }
    )
}
