/*
 * Shows a modal dialog with a privacy policy web page and Cancel and OK buttons, but only while
 * openDialog is true. The caller owns that flag: the dialog never hides itself, it only calls
 * onClose. The caller must then set openDialog to false. OK calls onAccept and then onClose.
 * LoadWebUrl hosts a platform WebView inside Compose and sizes it from the screen configuration.
 */
package com.zalrobex.mythroughput.ui.common

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zalrobex.mythroughput.R

@Composable
fun ShowSimpleDialog(
    openDialog: Boolean,
    onClose: () -> Unit,
    onAccept: () -> Unit,
) {
    val currentLocale = Locale.current
    // When this is false nothing is composed, so the WebView is built again and reloads each time
    // the dialog opens.
    if (openDialog) {
        AlertDialog(
            onDismissRequest = {
                onClose()
            },
            buttons = {
                Column(
                    modifier = Modifier.padding(8.dp)
                ) {
                    // Only the language code is compared. "es" and "ca" get the Spanish page, and
                    // every other language, such as "fr", gets the English page.
                    val policyUrl = when (currentLocale.language) {
                        "es",
                        "ca",
                        -> {
                            "https://www.policy-site.example/es/app_disclaimer/Throughput%2B/privacy-policy"
                        }
                        else -> {
                            "https://www.policy-site.example/en/app_disclaimer/Throughput%2B/privacy-policy"
                        }
                    }
                    LoadWebUrl(url = policyUrl)
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Both buttons have weight 1f, so they split the row width evenly after
                        // the 8 dp spacer. Cancel and tapping outside the dialog both only call
                        // onClose, and onAccept is never invoked.
                        TextButton(
                            onClick = onClose,
                            modifier = Modifier.weight(1f),
                            content = {
                                Text(
                                    text = stringResource(id = android.R.string.cancel),
                                )
                            }
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // onAccept runs before onClose, so the acceptance is handled before the
                        // caller closes the dialog.
                        Button(
                            onClick = {
                                onAccept()
                                onClose()
                            },
                            modifier = Modifier.weight(1f),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.grant_permissions_button),
                                contentColor = Color.White,
                            ),
                            content = {
                                Text(
                                    text = stringResource(id = android.R.string.ok),
                                )
                            }
                        )
                    }
                }
            },
        )
    }
}

@Composable
@Suppress("LongMethod")
fun LoadWebUrl(url: String) {
    val configuration = LocalConfiguration.current
    // The height is set to seven eighths of the screen height. For example, 800 dp gives 800 − 100
    // = 700 dp, which leaves room for the button row.
    val screenH = configuration.screenHeightDp.dp
    val screenW = configuration.screenWidthDp.dp
    AndroidView(
        factory = {
            WebView(it).apply {
                // Setting a WebViewClient keeps link navigation inside this WebView instead of
                // handing it to an external browser.
                webViewClient = WebViewClient()
                // The URL is loaded only in the factory, which runs once per WebView. A different
                // url passed in a later recomposition does not reload the page.
                loadUrl(url)
            }
        },
        modifier = Modifier
            .height(screenH - (screenH / 8))
            .width(screenW),
    )
}
