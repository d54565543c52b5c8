package com.example.donations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.model.Amount

//AmountsAdapter is a custom adapter for displaying amounts in a RecyclerView.
// It extends RecyclerView.Adapter and uses AmountViewHolder as its ViewHolder class.

class AmountsAdapter(private val amounts: List<Amount>) :
    RecyclerView.Adapter<AmountsAdapter.AmountViewHolder>() {

    // Callbacks for the edit and delete buttons.
    var onEditClick: ((Amount) -> Unit)? = null
    var onDeleteClick: ((Amount) -> Unit)? = null

    // onCreateViewHolder is called when the RecyclerView needs to create a new ViewHolder.
    // It inflates the viewholder_amount_item layout and returns a new AmountViewHolder instance.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_amount_item, parent, false)
        return AmountViewHolder(itemView)
    }

    // getItemCount returns the total number of items in the adapter.
    override fun getItemCount(): Int {
        return amounts.size
    }

    // onBindViewHolder is called to bind data to the AmountViewHolder.
    // It sets the TextView content and handles button click events.
    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) {
        val currentItem = amounts[position]
        holder.textTextView.text = currentItem.text
        holder.amountTextView.text = currentItem.amount.toString()
        // The amount is set but the view is hidden, so a row shows only its text and the two
        // buttons.
        holder.amountTextView.visibility = View.GONE

        // Handle edit button click
        holder.editButton.setOnClickListener {
            // With no callback set, the click does nothing.
            onEditClick?.invoke(currentItem)
        }

        // Handle delete button click
        holder.deleteButton.setOnClickListener {
            onDeleteClick?.invoke(currentItem)
        }

    }

    // AmountViewHolder is a custom ViewHolder that holds and initializes UI elements
    // for each item in the RecyclerView.
    class AmountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textTextView: TextView = itemView.findViewById(R.id.textView)
        val amountTextView: TextView = itemView.findViewById(R.id.amountTextView)
        var editButton: Button = itemView.findViewById(R.id.editBtn)
        var deleteButton: Button = itemView.findViewById(R.id.deleteBtn)
    }

}
