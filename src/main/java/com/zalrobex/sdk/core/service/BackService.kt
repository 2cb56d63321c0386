package com.zalrobex.sdk.core.service

import android.content.Context
import android.content.Intent

class BackService : BaseSdkService() {

    companion object {
        /**
         * Returns an Intent targeting BackService, built through BaseSdkService.createIntent.
         */
        fun createIntent(context: Context): Intent {
            return BaseSdkService.createIntent(context, BackService::class.java)
        }
    }
}
