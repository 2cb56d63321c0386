package com.zalrobex.sdk.core.service

import android.content.Context
import android.content.Intent

class BackService : BaseSdkService() {

    companion object {
        /**
         * Returns an Intent targeting BackService, built through intentFor.
         */
        fun createIntent(context: Context): Intent {
            return intentFor(context, BackService::class.java)
        }
    }
}
