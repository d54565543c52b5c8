/*
 * Fiscal receipt kinds: a sale or refund, original or reprinted.
 */
package com.fenvevo.print.contract.model

enum class FiscalPrinterReceiptType {
    SALE,
    REFUND,
    REPRINT_SALE,
    REPRINT_REFUND
}
