/*
 * Pairs an identity type with a signal type as runtime Class tokens. The sealed hierarchy allows
 * exactly two variants, each with its own bounds, so a when over it can be exhaustive.
 */
package com.zalrobex.weplansdk

sealed class IdentitySignalPair<IDENTITY, SIGNAL>(
    val identityClazz: Class<out IDENTITY>,
    val signalClazz: Class<out SIGNAL>
) {
    /**
     * Takes any CellIdentity2 and CellSignal subtype.
     */
    class CellIdentitySignalPair<IDENTITY : CellIdentity2, SIGNAL : CellSignal>(
        identity: Class<IDENTITY>,
        signal: Class<SIGNAL>
    ) : IdentitySignalPair<IDENTITY, SIGNAL>(identity, signal)

    /**
     * Restricted to CellInfo4 and CellCoverage, unlike the general CellIdentity2 and CellSignal
     * bounds.
     */
    class SdkIdentitySignalPair<IDENTITY: CellInfo4, SIGNAL: CellCoverage>(
        identity: Class<IDENTITY>,
        signal: Class<SIGNAL>
    ) : IdentitySignalPair<IDENTITY, SIGNAL>(identity, signal)
}
