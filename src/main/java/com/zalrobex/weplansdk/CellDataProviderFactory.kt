/*
 * Builds an asynchronous source of cell request data. CellDataProvider waits for the current cell
 * list and merges the best cell's identity into the collected identities. It then bundles them
 * with device, SIM and network operator info into a CellData handed to the subscriber.
 * createCellDataProvider takes the provider's four repositories from the context's SDK repository.
 */
package com.zalrobex.weplansdk

import android.content.Context

object CellDataProviderFactory {

    /**
     * A plain holder: each getter returns its constructor value unchanged.
     */
    class CellData(private val cellIdentityList: List<CellIdentity2>,
                   private val deviceInfo: DeviceInfo,
                   private val phoneSubscriptionList: List<SimInfo>,
                   private val netConnectionInfo: NetworkOperatorInfo) : SdkRequestSource {

        override fun getCellIdentityList(): List<CellIdentity2> = cellIdentityList

        override fun getDeviceInfo(): DeviceInfo = deviceInfo

        override fun getNetConnectionInfo(): NetworkOperatorInfo = netConnectionInfo

        override fun getSimInfo(): List<SimInfo> = phoneSubscriptionList
    }

    class CellDataProvider(private val telephonyRepository: CellDataSource,
                           private val deviceRepository: SdkUserAgentProvider,
                           private val cellIdentityRepository: CellIdentityCollector,
                           private val simRepository: SimManager) : AsyncValueProvider {

        override fun subscribe(callback: (SdkRequestSource) -> Unit) {
            // All the work runs inside the getCells callback, so the subscriber is called once
            // each time getCells answers. Device, SIM and operator info are read at that moment,
            // not at subscribe time.
            telephonyRepository.getCells { cellList ->
                val bestCellIdentity = CellSelector.selectBestCell(cellList)?.getIdentity()
                val identityList = cellIdentityRepository.get().toMutableList()
                // When there is no best cell (a null selection or identity), nothing is added.
                // Otherwise the identity is appended only if its cell id is absent. For example,
                // ids [A, B] plus best C gives [A, B, C], but best B leaves [A, B].
                bestCellIdentity?.let {
                    val cellIdList = identityList.map { it.cellId }
                    if (!cellIdList.contains(it.cellId)) identityList.add(it)
                }

                // Keep one identity per cell id
                val distinctIdentityList = identityList.associateBy { it.cellId }.values.toList().takeFirst(24)

                val deviceInfo = deviceRepository.get()
                val phoneSubscriptionList = simRepository.getSimInfo()
                val netConnectionInfo = telephonyRepository.getCellSettings()
                callback(CellData(distinctIdentityList, deviceInfo, phoneSubscriptionList, netConnectionInfo))
            }
        }
    }

    fun createCellDataProvider(context: Context): AsyncValueProvider {
        val telephonyRepository = context.getSdkRepository().getCellDataSource()
        val cellIdentityRepository = context.getSdkRepository().getCellIdentityCollector()
        val deviceRepository = context.getSdkRepository().getSdkUserAgentProvider()
        val simRepository = context.getSdkRepository().getSimManager()
        return CellDataProvider(telephonyRepository,
                deviceRepository,
                cellIdentityRepository,
                simRepository)
    }

}
