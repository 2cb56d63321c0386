package com.zalrobex.weplansdk

/** Cell values in the getter form the cell code calls. */
fun LocationCellSnapshot.getCellSdk(): NeighbourCell<CellIdentity2, CellSignal>? = cellSdk

fun NeighbourCell<CellIdentity2, CellSignal>.getCellId(): Long = cellId

fun CellInfoSnapshot.getGeohash(): String = geohash

/** The send policy (aggregation and granularity) a snapshot provider works with. */
fun SnapshotProvider<*>.getPolicy(): SendPolicy = getListener()

fun DeviceNetworkInfo.getNetworkModeType(): NetworkModeType = networkModeType

/** The cell's index (its code in the neighbour list), channel and type in property form. */
val CellInfo4.cellCode: Int get() = getCellIndex()

val CellInfo4.channel: Int get() = getChannel()

val CellInfo4.cellType: CellType get() = getCellType()

/** The SIM subscription a dated snapshot belongs to (its TimedSnapshot snapshot). */
fun TimedSnapshot.getSdkSubscription(): SimConnectionInfo = getSnapshot()

/** The cells the data source reads now; blocks as getCells() does. */
val CellDataSource.cells: List<NeighbourCell<CellIdentity2, CellSignal>> get() = getCells()

fun NeighbourCell<CellIdentity2, CellSignal>.getIdentity(): CellIdentity2 = identity

/**
 * The frequency range the PS cell's state carries, as CellInfoSource decodes it
 * (CellStateParcel.getCellConnection reads its frequency range field); unknown without a PS cell.
 */
val CellConnection.nrFrequencyRange: RilRadioTechnology
    get() = psCell?.getCellConnection() ?: RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
