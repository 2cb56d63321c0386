/*
 * Encodes each transfer phase as one character; fromSymbol maps back and returns Unknown for any
 * character no entry uses, such as 'X'.
 */
package com.zalrobex.weplansdk

enum class TransferType(private val symbol: Char) {
    Unknown('?'),
    Pause('_'),
    Download('D'),
    Upload('U'),
    Ping('P');

    fun getSymbol(): Char = symbol

    companion object {
        fun fromSymbol(symbol: Char): TransferType {
            return values().find {
                it.getSymbol() == symbol
            } ?: Unknown
        }
    }
}
