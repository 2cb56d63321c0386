package com.zalrobex.weplansdk

/**
 * An SDK error as callers read it: its code and, when it has one, a message.
 */
interface ErrorContract {
    fun getMessage(): String?
    fun getCode(): ErrorCode
}
