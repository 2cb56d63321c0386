/*
 * Takes values of type T or registered SDK errors; its name is null unless an implementation gives
 * one.
 */
package com.zalrobex.weplansdk

interface NamedConsumer<in T> {

    fun register(error: SdkErrorType)

    fun setValue(value: T)

    fun getName(): String? = null
}
