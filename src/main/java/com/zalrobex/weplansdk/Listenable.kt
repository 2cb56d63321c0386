package com.zalrobex.weplansdk

/**
 * Reports to one listener of type LISTENER at a time.
 */
interface Listenable<LISTENER>
