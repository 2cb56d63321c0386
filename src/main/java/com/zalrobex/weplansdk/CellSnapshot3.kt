package com.zalrobex.weplansdk

interface CellSnapshot3 : DatableInfo {
    /**
     * Información de la celda conectada
     */
    val cellData: CellConnectionInfo

    /**
     * Tipo de conexión de datos
     */
    val connection: ConnectionType2

    /**
     * Canal de la conexión
     */
    val channel: Int

    /**
     * Prestaciones de la red móvil con las que se está trabajando
     */
    val network: NetworkType2

    /**
     * ¿Estaba en llamada el terminal?
     * @see callType
     */
    val callStatus: CallState2

    /**
     * Tipo de llamada.
     * @see callStatus
     */
    val callType: CallType2

    /**
     * Estado NR de la conexión
     */
    val nrState: RestrictionState

    /**
     * Estado de la conexión de datos en roaming
     */
    val dataRoamingStatus: RoamingState

    /**
     * Información relativa a la conexión WIFI
     */
    val wifiInfo: CellSignal2?

    /**
     * Celdas secundarias
     */
    val secondaryCells: List<NeighbourCell<CellIdentity2, CellSignal>>

    /**
     * Modo dúplex de la conexión
     */
    val duplexMode: DuplexMode

    /**
     * Indica si se usa Carrier Aggregation
     */
    val isCarrierAggregationEnabled: Boolean

    /**
     * A valid user location is enough; otherwise the serving cell identity must carry its own
     * location. A null location or identity counts as not geo-referenced.
     */
    override fun isGeoReferenced(): Boolean {
        return cellData.userLocation?.isValid() == true ||
                cellData.identity?.hasLocation() == true
    }
}
