/*
 * Joins EventData and ValidatableEvent into one type that adds no members of its own.
 */
package com.zalrobex.weplansdk

interface ExtendedEvent: EventData, ValidatableEvent
