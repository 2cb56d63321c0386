package com.zalrobex.weplansdk

import android.content.Intent
import android.os.Bundle

class ErrorNotifier {

    companion object {
        /**
         * Creates an intent that notifies an error
         *
         * @param exception the error found
         * @param message a message describing the error
         */
        fun createErrorIntent(exception: Exception, message: String): Intent =
            Intent("com.zalrobex.weplansdk.notifyError")
                .apply {
                    val bundle = Bundle()
                    with (bundle) {
                        putString("message", message)
                        // The exception is stored as a Serializable extra, so receivers read it
                        // back with getSerializable under the key "exception".
                        putSerializable("exception", exception)
                    }
                    putExtras(bundle)
                }
    }
}
