/*
 * Shows a terms checkbox above a full-width button that saves acceptance and asks for location
 * permissions. The caller owns the checked state, which flows down as checkedTerms, while clicks
 * flow back up through the callbacks. The button is enabled only while the terms are checked, and
 * its label changes once every permission in the given state is granted.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrobex.mythroughput.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TermsAndPermissions(
	isSmallScreen: Boolean,
	locationPermissionsState: MultiplePermissionsState,
	backgroundColor: Color,
	checkedTerms: Boolean,
	onCheckTerms: (Boolean) -> Unit,
	onOpenDialogClicked: () -> Unit,
	onSaveTerms: (Context) -> Unit,
) {
	// Small screens get 8dp of bottom padding and others get 16dp, while the side padding stays at
	// 16dp.
	val defaultPadding = if (isSmallScreen) 8.dp else 16.dp

	Column(
		modifier = Modifier
			.fillMaxWidth()
			.background(backgroundColor)
			.padding(
				start = 16.dp,
				top = 0.dp,
				end = 16.dp,
				bottom = defaultPadding,
			)
	) {
		TermsAndConditionsCheckBox(
			checked = checkedTerms,
			onCheckTerms = onCheckTerms,
			onOpenDialogClicked = onOpenDialogClicked
		)
		PermissionsButton(
			locationPermissionsState = locationPermissionsState,
			checkedTerms = checkedTerms,
			onSaveTerms = onSaveTerms
		)
	}
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionsButton(
	locationPermissionsState: MultiplePermissionsState,
	checkedTerms: Boolean,
	onSaveTerms: (Context) -> Unit
) {
	val context = LocalContext.current
	Button(
		onClick = {
			if (checkedTerms) {
				// Terms are saved before the permission request, so acceptance is stored even if
				// the user then denies permissions.
				onSaveTerms(context)
				// Once everything is granted, a click only saves the terms and opens no system
				// dialog.
				if (!locationPermissionsState.allPermissionsGranted) {
					locationPermissionsState.launchMultiplePermissionRequest()
				}
			}
		},
		modifier = Modifier.fillMaxWidth(),
		enabled = checkedTerms,
		colors = ButtonDefaults.buttonColors(
			backgroundColor = colorResource(R.color.grant_permissions_button),
			contentColor = Color.White
		),
	) {
		Text(
			text = if (locationPermissionsState.allPermissionsGranted) {
				stringResource(R.string.continue_button)
			} else {
				stringResource(R.string.grant_permissions)
			}
		)
	}
}
