/*
 * Keeps one lazily built MobilityInferrer and hands that same instance to every caller.
 */
package com.zalrobex.weplansdk

internal object EventDetectorHolder {
    private var detector: MobilityInferrer? = null

    /**
     * The arguments are used only on the first call; later calls return the stored instance and
     * ignore them.
     */
    fun getDetector(eventDetectorProvider: SdkRepository, repositoryProvider: RepositoryProvider): MobilityInferrer {
        var detectorInstance = detector

        if (detectorInstance == null) {
            detectorInstance = MobilityInferrer(eventDetectorProvider, repositoryProvider)
            detector = detectorInstance
        }

        return detectorInstance
    }
}
