/*
 * Maps SIM purposes to integer ids and display labels.
 */
package com.zalrobex.weplansdk

enum class SimPurpose(private val id: Int, private val label: String) {
  Unknown(-1, "Unknown"),
  Default(0, "Default"),
  Data(1, "Data"),
  Voice(2, "Voice"),
  Sim(3, "Sim");

  fun getLabel(): String {
    return label
  }

  fun getId(): Int {
    return id
  }

  companion object SimPurposeCompanion {
    /**
     * Scans the values in order and returns the first one whose id matches. An unmatched id such
     * as 7 returns Unknown, the same result as -1.
     */
    fun fromId(id: Int): SimPurpose {
      SimPurpose.values().forEach {
        if (it.getId() == id) return it
      }
      return Unknown
    }
  }
}
