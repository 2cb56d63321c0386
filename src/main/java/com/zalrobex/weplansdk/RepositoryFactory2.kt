package com.zalrobex.weplansdk

import android.content.Context

object RepositoryFactory2 {

    /**
     * Every call builds a new provider. The power source comes from the SdkContainer repository;
     * the screen, data saver, CPU, memory, storage and process sources are created new each time.
     */
    fun createRepository(context: Context): AsyncDeviceStatusSource {
        return DeviceStatusProvider(
            powerDataSource = SdkContainer.getSdkRepository(context).getPowerDataSource(),
            screenStateDataSource = ScreenStateProvider(context),
            dataSaverDataSource = DataSaverStatusProvider(context),
            cpuFrequencyDataSource = CpuFrequencyReader(),
            memoryDataSource = MemoryInfoProvider(context),
            storageInfoDataSource = StorageInfoProvider(context),
            processInfoDataSource = ProcessInfoProvider(context)
        )
    }

}
