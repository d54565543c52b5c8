// Stand-in for the transaction result module (see TxResultApi): the base of its result screens.
package com.fenvevo.txresult.api

import androidx.fragment.app.Fragment

open class TransactionResultFragment : Fragment()
