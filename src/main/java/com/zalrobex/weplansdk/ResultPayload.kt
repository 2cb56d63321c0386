package com.zalrobex.weplansdk

/**
 * The payload type of Result.EmptyResult, whose value is always null.
 */
interface ResultPayload
