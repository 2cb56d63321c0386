/*
 * Describes an app process; by default isRunning holds when its name has no colon.
 */
package com.zalrobex.weplansdk

interface SdkProcess {

    fun isRunning(): Boolean = !getName().contains(":")

    fun isForeground(): Boolean

    fun getProcessInfo(): ProcessImportance

    fun getName(): String

}
