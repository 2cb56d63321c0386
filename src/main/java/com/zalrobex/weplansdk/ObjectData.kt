package com.zalrobex.weplansdk

/**
 * The payload of EventTypeRegistry.ObjectDataRegistry; no event type carries it and no member is read.
 */
interface ObjectData
