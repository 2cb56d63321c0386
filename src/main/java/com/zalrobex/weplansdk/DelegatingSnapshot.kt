/*
 * A marker interface that adds a covariant type parameter to WifiScanResult.
 */
package com.zalrobex.weplansdk

interface DelegatingSnapshot<out T> : WifiScanResult
