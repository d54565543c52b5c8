/*
 * Lists the reasons a shopping bag can be cleared, carried by ClearShoppingBagEvent in its type
 * field.
 */
package com.fenvevo.merchant.reader.events

enum class ClearShoppingBagReason {
    PaymentSuccessful,
    PaymentNotificationSkipped,
    Logout,
    ClearButtonClicked,
    EditCatalogInformation,
    TaxConfigurationChanged,
    IncludeTaxConfigurationChanged,
    TaxEnableChanged,
    TerminalModeMultipleProduct,
    TerminalModeShowing,
    TerminalModeAddItem,
    CatalogLoadAfterFailure,
}
