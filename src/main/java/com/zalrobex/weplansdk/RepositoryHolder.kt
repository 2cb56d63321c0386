/*
 * Lazily builds one DependencyProvider and returns that cached instance on every later call,
 * whatever context is passed.
 */
package com.zalrobex.weplansdk

import android.content.Context

object RepositoryHolder {

    private var cachedProvider: DependencyProvider? = null

    fun getProvider(context: Context): DependencyProvider {
        return cachedProvider ?: kotlin.run {
            // Uses the application context so the cached provider does not keep a shorter-lived
            // context alive.
            DependencyProvider(context.applicationContext).apply {
                cachedProvider = this
            }
        }
    }
}
