/*
 * Supplies a Service for a Context; the factory ignores the context and returns an EmptyService
 * whose release does nothing.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class ServiceHolder {

    companion object ServiceFactory {

        fun createService(context: Context): Service {
            return EmptyService()
        }

        class EmptyService : Service {

            override fun release() {
                // Service with no subfunction
            }

        }
    }
}
