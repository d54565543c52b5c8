/*
 * Lists saved transactions as cards showing amount, optional description and date, using the
 * database to mark gift-aided entries. Each bind runs a gift aid lookup for the row's id, while
 * the currency symbol is read once when the adapter is built. Taps and long presses go to
 * callbacks that callers assign after construction.
 */
package com.example.donations.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.database.DatabaseHelper
import com.example.donations.model.Transaction

class TransactionsAdapter (private var transactions: List<Transaction>, context: Context) :
    RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder>() {
    private val db: DatabaseHelper = DatabaseHelper(context)

    /**
     * Not refreshed afterwards, so a changed currency setting shows only in a new adapter.
     */
    private var currencySymbol: String = UtilsHelper.currencySymbol(context)

    /**
     * Left null, taps are ignored.
     */
    var onItemClick: ((Transaction) -> Unit)? = null
    var onLongItemClick: ((Transaction) -> Unit)? = null

    class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transactionCard: CardView = itemView.findViewById(R.id.transactionCard)
        val amountTextView: TextView = itemView.findViewById(R.id.amountTextView)
        val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_transaction_item, parent, false)
        return TransactionViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val currentItem = transactions[position]

        // is gift aid feature used by user
        val giftAid = db.getTransactionGiftAid(currentItem.id)

        val formattedAmount = UtilsHelper.formatPaymentAmount(currentItem.amount)

        // Example: symbol "£", formatted "10.00" and description "Rent" with gift aid give "£10.00
        // - Rent - GA". With an empty description only "£10.00" is shown and the GA marker is
        // dropped.
        if (currentItem.description != "") {
            // With description
            when (giftAid.isNotEmpty()) {
                true -> holder.amountTextView.text = "$currencySymbol$formattedAmount - "+currentItem.description +" - GA" // mark as Gift Aid
                else -> holder.amountTextView.text = "$currencySymbol$formattedAmount - "+currentItem.description
            }
        } else {
            // No description
            holder.amountTextView.text = "$currencySymbol$formattedAmount"
        }

        holder.dateTextView.text = UtilsHelper.getDateTime(currentItem.addedAt.toString())

        // long item click
        holder.transactionCard.setOnLongClickListener {
            onLongItemClick?.invoke(currentItem)
            // Returning true consumes the long press so the normal click listener does not also
            // fire.
            true
        }

        // normal click
        holder.transactionCard.setOnClickListener {
            onItemClick?.invoke(currentItem)
        }

    }

}
