package com.fenvevo.merchant.reader.print

import javax.inject.Inject

/**
 * Turns the reason a receipt failed to print into the message the merchant sees.
 */
class PrintFailureReasonMessageMapper @Inject constructor()
