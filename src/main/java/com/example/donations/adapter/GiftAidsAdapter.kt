package com.example.donations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.example.donations.model.GiftAid

class GiftAidsAdapter(private val giftAids: List<GiftAid>) :
    RecyclerView.Adapter<GiftAidsAdapter.GiftAidViewHolder>() {

    // Callback for item click events.
    var onItemClick: ((GiftAid) -> Unit)? = null

    private var currencySymbol = ""

    // onCreateViewHolder is called when the RecyclerView needs to create a new ViewHolder.
    // It inflates the viewholder_gift_aid_item layout and returns a new GiftAidViewHolder instance.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftAidViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_gift_aid_item, parent, false)
        // The symbol comes from the parent's context each time a holder is created and is shared
        // by all binds. It stays empty until the first holder exists.
        currencySymbol = UtilsHelper.currencySymbol(parent.context)
        return GiftAidViewHolder(itemView)
    }

    // getItemCount returns the total number of items in the adapter.
    override fun getItemCount(): Int {
        return giftAids.size
    }

    // onBindViewHolder is called to bind data to the GiftAidViewHolder.
    // It sets the TextView content and handles item click events.
    override fun onBindViewHolder(holder: GiftAidViewHolder, position: Int) {
        val currentItem = giftAids[position]
        val amount = UtilsHelper.formatPaymentAmount(currentItem.amount)
        // Records whose address is "custom" show only the amount, with no gift aid part.
        if(currentItem.address == "custom") {
            holder.amountTextView.text = "" + currencySymbol + amount
        }
        else {
            // Gift aid is 25% of the amount. For example, 20 gives 5, shown as symbol + 20 + " -
            // (" + symbol + 5 + ")".
            val giftAidAmount = (currentItem.amount * 25) / 100
            val formatedGiftAidAmount = UtilsHelper.formatPaymentAmount(giftAidAmount)
            holder.amountTextView.text = "" + currencySymbol + amount + " - ("+ currencySymbol + formatedGiftAidAmount + ")"
        }


        holder.nameTextView.text = currentItem.name

        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier "custom" item.
        if(currentItem.address != "custom") {
            holder.addressTextView.text = "" + currentItem.address + ", " + currentItem.postcode
            holder.addressTextView.visibility = View.VISIBLE
        }
        else{
            holder.addressTextView.visibility = View.GONE
        }

        // Handle item click
        holder.giftAidCard.setOnClickListener {
            onItemClick?.invoke(currentItem)
        }
    }

    // GiftAidViewHolder is a custom ViewHolder that holds and initializes UI elements
    // for each item in the RecyclerView.
    class GiftAidViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val giftAidCard: CardView = itemView.findViewById(R.id.giftAidCard)
        val amountTextView: TextView = itemView.findViewById(R.id.amountTextView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val addressTextView: TextView = itemView.findViewById(R.id.addressTextView)
    }
}
