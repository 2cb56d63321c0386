/*
 * Combines a cell info snapshot and SDK info into one type, adding no members.
 */
package com.zalrobex.weplansdk

interface SecondaryCellsProvider : CellInfoSnapshot, SdkInfo
