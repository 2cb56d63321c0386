package com.zalrobex.weplansdk

/** The primary cell read in the getter form its callers use. */
fun CellNeighbourhood.getPrimaryCell(): NeighbourCell<CellIdentity2, CellSignal> = primaryCell
