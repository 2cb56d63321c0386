/*
 * Combines ExtendedSnapshot and SdkInfo into one type.
 */
package com.zalrobex.weplansdk

interface CellDataSource2 : ExtendedSnapshot, SdkInfo
