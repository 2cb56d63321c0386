package com.zalrobex.weplansdk

/**
 * The payload SdkRepository.getDataWriter publishes; its users read no member of it.
 */
interface DataWriter
