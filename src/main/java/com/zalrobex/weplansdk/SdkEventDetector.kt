/*
 * Defines a detector that holds a status and notifies named listeners. The lambda overload of
 * addListener wraps two callbacks in a NamedConsumer, registers it, and returns it so it can later
 * be passed to removeListener.
 */
package com.zalrobex.weplansdk

interface SdkEventDetector<T>: StatusHolder<T> {
    fun isActive(): Boolean
    fun getListenerNames(): List<String>

    fun addListener(listener: NamedConsumer<T>)
    fun removeListener(listener: NamedConsumer<T>)
    fun clearListeners()

    fun addListener(
        onError: (SdkErrorType) -> Unit = {},
        onNewEvent: (T) -> Unit
    ): NamedConsumer<T> {
        val listener = object: NamedConsumer<T> {
            override fun setValue(value: T) = onNewEvent(value)

            override fun register(error: SdkErrorType) = onError(error)
        }
        addListener(listener)

        return listener
    }
}
