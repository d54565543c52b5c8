/*
 * Lists the places support can be opened from, each paired with a fixed string in rawValue.
 */
package com.fenvevo.base.common.customersupport

enum class SupportEntryPointOrigin(val rawValue: String) {
    HOME("home_screen"),
    PROFILE("main_profile"),
    PAYOUT_BANK_ACCOUNT("payout_bank_account"),
    MFA("mfa"),
    BANK("bank"),
    DEEP_LINK("deep_link"),
    REPORTS_INSIGHTS("reports_insights"),
    TAP_TO_PAY_TUTORIAL("tap_to_pay_tutorial"),
}
