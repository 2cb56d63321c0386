/*
 * An event detector that can hand its registered listeners over to another detector.
 */
package com.zalrobex.weplansdk

internal interface EventSource<T> : SdkEventDetector<T> {

    fun moveListenersTo(detector: SdkEventDetector<T>)
}
