/*
 * Lifecycle hooks for a running task, reporting its start, its remaining time and its errors;
 * every method has an empty default, so implementers override only what they need.
 */
package com.zalrobex.weplansdk

interface TaskCallback {
    fun onStart() {}
    fun onTick(eta: Long) {}
    fun onError(throwable: Throwable) {}
}
