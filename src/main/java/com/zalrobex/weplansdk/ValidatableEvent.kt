package com.zalrobex.weplansdk

/**
 * Marks an event whose data can be checked before it is stored.
 */
interface ValidatableEvent
