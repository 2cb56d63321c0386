/*
 * Holds the welcome screen's state in Compose mutable state: dialog visibility, the terms
 * checkbox, and whether the terms were accepted. Acceptance starts from shared preferences and is
 * written back by saveTermsShowed.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager

class WelcomeViewModel(context: Context) : ViewModel() {

    val showDialog = mutableStateOf(false)
    private val checkedTermsState = mutableStateOf(false)

    /**
     * Shared preferences are read once, at construction; after that, only saveTermsShowed changes
     * this value.
     */
    private val isTermsAcceptedState = mutableStateOf(SharedPreferencesManager(context).isTermsAccepted)

    /**
     * Wrapping the state means that setting this property recomposes any composable that read it.
     */
    var checkedTerms: Boolean
        get() = this.checkedTermsState.value
        set(value) {
            this.checkedTermsState.value = value
        }

    var isTermsAccepted: Boolean
        get() = this.isTermsAcceptedState.value
        set(value) {
            this.isTermsAcceptedState.value = value
        }


    fun onCheckTerms(value: Boolean) {
        this.checkedTerms = value
    }

    fun onCloseDialogClicked() {
        this.showDialog.value = false
    }

    fun onOpenDialogClicked() {
        this.showDialog.value = true
    }

    /**
     * The flag is stored first and the in-memory state updated after, so the two agree. Nothing
     * here checks checkedTerms.
     */
    fun saveTermsShowed(context: Context) {
        SharedPreferencesManager(context)
            .saveAceptTerms(true)
        this.isTermsAccepted = true
    }

}
