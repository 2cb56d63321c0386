/*
 * Builds the main screen as a backdrop scaffold. The front layer shows the data usage view bound
 * to the given view model, and the back layer shows the backdrop content. The settings icon in the
 * top bar toggles the backdrop, using a coroutine scope tied to this composition because reveal
 * and conceal suspend while they animate.
 */
package com.zalrobex.mythroughput.ui.screens.summary

import androidx.compose.material.BackdropScaffold
import androidx.compose.material.BackdropValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberBackdropScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageView
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel
import com.zalrobex.mythroughput.ui.theme.MythroughputTheme
import com.zalrobex.utils.logger.Logger
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SummaryScreen(
  viewModel: DataUsageViewModel,
) {
  // The scope is remembered so it survives recomposition, and it is cancelled when the screen
  // leaves composition, which stops any toggle still running.
  val scope=
      rememberCoroutineScope()
  // Starting concealed shows the data usage front layer first.
  val backState=
      rememberBackdropScaffoldState(BackdropValue.Concealed)
  val configuration = LocalConfiguration.current

  // These log calls sit in the composable body, so they run again on every recomposition of this
  // screen.
  Logger.Log.info("SCREENINFO - screenHeightDp =" + configuration.screenHeightDp.dp)
  Logger.Log.info("SCREENINFO - screenWidthDp =" + configuration.screenWidthDp.dp)
  Logger.Log.info("SCREENINFO - smallestScreenWidthDp =" + configuration.smallestScreenWidthDp.dp)
  Logger.Log.info("SCREENINFO - screenLayout =" + configuration.screenLayout.dp)

  MythroughputTheme {
    BackdropScaffold(
        scaffoldState = backState,
        appBar = {
          TopAppBar(
              title = ComposableSingletonsSummaryScreen.appTitle,
              navigationIcon = {
                IconButton(
                    onClick = {
                      // Toggles the back layer between revealed and concealed
                      scope.launch {
                        // The state is read when the coroutine runs, so each click decides its
                        // direction from the backdrop's current value.
                        if (backState.isConcealed) backState.reveal() else backState.conceal()
                      }
                    },
                    content = ComposableSingletonsSummaryScreen.navigationIcon,
                )
              },
          )
        },
        backLayerContent = ComposableSingletonsSummaryScreen.backLayerContent,
        frontLayerContent = {
          DataUsageView(
              viewModel,
          )
        },
    )
  }
}
