package com.zalrobex.weplansdk

/**
 * Links an identity type to its matching signal type. Because the fields use `out`, a pair can
 * hold subclasses of the bound types.
 */
sealed class IdentitySignalPair<IDENTITY, SIGNAL>(
    val identityClass: Class<out IDENTITY>,
    val signalClass: Class<out SIGNAL>
) {
    class CellIdentitySignalPair<IDENTITY : CellIdentity2, SIGNAL : CellSignal>(
        identity: Class<IDENTITY>,
        signal: Class<SIGNAL>
    ) : IdentitySignalPair<IDENTITY, SIGNAL>(identity, signal)

    /**
     * Restricted to CdmaCell and CdmaSignal, unlike the general CellIdentity2 and CellSignal
     * bounds.
     */
    class SdkIdentitySignalPair<IDENTITY: CdmaCell, SIGNAL: CdmaSignal>(
        identity: Class<IDENTITY>,
        signal: Class<SIGNAL>
    ) : IdentitySignalPair<IDENTITY, SIGNAL>(identity, signal)
}
