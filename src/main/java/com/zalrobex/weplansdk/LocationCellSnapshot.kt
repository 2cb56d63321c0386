package com.zalrobex.weplansdk

/**
 * Información de un registro del SDK: celdas, geolocalización y estado del dispositivo.
 *
 * @property cellEnvironment Estado de todas las celdas vecinas y la conectada.
 * @property cellSdk Por defecto, la celda principal de [cellEnvironment].
 * @property location Geolocalización.
 * @property serviceState Estado del servicio.
 * @property screenState Estado de la pantalla.
 * @property callStatus Estado de la llamada.
 * @property dataConnectivity Estado de la conectividad de datos.
 */
interface LocationCellSnapshot : DatableInfo {

    /**
     * cellSdk defaults to this neighbourhood's primary cell, so a null environment leaves cellSdk
     * null unless an implementation overrides it.
     */
    val cellEnvironment: CellNeighbourhood?
    val cellSdk: NeighbourCell<CellIdentity2, CellSignal>?
        get() = cellEnvironment?.primaryCell
    val location: Location?
    val serviceState: RadioCellInfo
    val dataConnectivity: ConnectivityInfo
    val mobility: ActivityType2
    val connection: ConnectionType2
    val callStatus: CallState2
    val deviceSnapshot: DeviceSnapshot
    val processStatusInfo: JsonState
    val screenState: ActiveStatus
    val wifiData: WifiScanResult?

    /**
     * A valid location is checked first, then a cellSdk identity with location; with neither, the
     * snapshot is not geo-referenced.
     */
    override fun isGeoReferenced(): Boolean {
        return location?.isValid() == true ||
                cellSdk?.identity?.hasLocation() == true
    }

}
