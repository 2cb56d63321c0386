/*
 * Creates the TokenHolder, backed by a UserIdStore built from the context.
 */
package com.zalrobex.weplansdk

import android.content.Context

class RepositoryFactory {

    companion object {

        fun createTokenHolder(context: Context): TokenHolder {
            return UserIdStore(context)
        }

    }

}
