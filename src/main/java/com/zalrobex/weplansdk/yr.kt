package com.zalrobex.weplansdk

interface NrSignal: CdmaSignal {
    val ssRsrp: Int
    val ssRsrq: Int
    val ssSinr: Int

    object NrSignalStrengthDefaults {
        fun getDefaultType(cs: NrSignal): CellType = CellType.NR

        /**
         * For NR, the RSRP given is the SS-RSRP value.
         */
        fun getRsrpValue(cs: NrSignal): Int = cs.ssRsrp

        fun getRawClass(cs: NrSignal): Class<*> = CdmaSignal.CdmaSignalDefaults.getRawClass(cs)

    }
}
