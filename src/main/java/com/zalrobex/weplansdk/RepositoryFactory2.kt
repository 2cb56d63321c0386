/*
 * Assembles a new DeviceStatusProvider on each call, with power data from the shared SDK
 * repository and six other readers, all except CpuFrequencyReader built from the given context.
 */
package com.zalrobex.weplansdk

import android.content.Context

object RepositoryFactory2 {

    fun createRepository(context: Context): AsyncDeviceStatusSource {
        return DeviceStatusProvider(
            powerRepository = SdkContainer.getSdkRepository(context).getProviderSource(),
            screenDataSource = ScreenStateProvider(context),
            dataSaverDataSource = DataSaverStatusProvider(context),
            cpuDataSource = CpuFrequencyReader(),
            memoryDataSource = MemoryInfoProvider(context),
            storageDataSource = StorageInfoProvider(context),
            processDataSource = ProcessInfoProvider(context)
        )
    }

}
