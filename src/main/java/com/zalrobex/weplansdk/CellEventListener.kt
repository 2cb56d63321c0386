/*
 * Callbacks for cell signal, service, call and data-connection changes; the empty default bodies
 * let an implementer override only the events it needs.
 */
package com.zalrobex.weplansdk

interface CellEventListener {
    fun onSignalChanged(signal: CellSignal) {}
    fun onServiceStateChanged2(serviceState: CellConnection) {}
    fun onCallStateChanged2(callState: CallState) {}
    fun onDataConnectionChanged(dataState: ConnectionState,
                                network: NetworkType2) {}
}
