/*
 * Shows donation amounts as a grid of square, semi-transparent white cards, each with an amount
 * label and an optional donate button. Colours and transparency arrive as strings and are parsed
 * on every bind, so changes to the public fields below apply to rows bound afterwards. Sizing
 * takes two passes: a first text size on bind, then a posted block that squares the laid-out item
 * and scales its text and padding from its width and screen class. Card and button taps both
 * report the bound amount through onClick.
 */
package com.example.donations.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.example.donations.model.Amount
import kotlin.math.roundToInt

class GridAdapter(
    private val items: List<Amount>,
    buttonBackgroundColor: String,
    buttonTextColor: String,
    donationBoxTransparency: String,
    private val hideDonationBtn: Boolean,
    private val onClick: (Amount) -> Unit
) :
    RecyclerView.Adapter<GridAdapter.VH>() {

    /**
     * Hex colour strings handed to Color.parseColor on each bind; a value it cannot parse throws
     * there.
     */
    var btnBackgroundColor = buttonBackgroundColor
    var btnTextColor = buttonTextColor
    var boxTransparency = donationBoxTransparency

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.viewholder_donation_mark_three_item, parent, false)
        return VH(v)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]

        // Builds an 8-digit #AARRGGBB string: the alpha pair from percentToHexAlpha in front of
        // white, so only the card's transparency varies.
        holder.donationCard.setCardBackgroundColor(Color.parseColor("#${percentToHexAlpha(boxTransparency)}FFFFFF"))
        holder.donationTextView.text = item.text
        // On a freshly created holder itemView.width can still be 0 here; the posted block below
        // sets the final size.
        holder.donationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.width * 0.08f)

        if (!hideDonationBtn) {
            holder.donationButton.setTextColor(Color.parseColor(btnTextColor))
            holder.donationButton.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(btnBackgroundColor))
        } else {
            holder.donationButton.visibility = View.GONE
        }

        // Posted so it runs after layout, when width holds the measured item width.
        holder.itemView.post {
            val w = holder.itemView.width

            // Make item square
            val params = holder.itemView.layoutParams
            params.height = w
            holder.itemView.layoutParams = params

            val context = holder.itemView.context
            val isCouple = item.text.length > 3
            val textCompress = if (isCouple) 2.55f else 2.75f

            // Example: w = 400 px on a phone gives 1.25, so text is 400 × 0.13 × 1.25 = 65 px and
            // padding 30 px; a portrait tablet showing "1000" (over 3 characters) uses 2.55 rather
            // than 2.75.
            val scaleMultiplier = when {
                isTablet(context) && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> 2.4f
                isTablet(context) -> textCompress
                else -> 1.25f
            }

            // Amount number text
            holder.donationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 0.13f * scaleMultiplier)

            // Add internal padding
            val pad = (w * 0.06f * scaleMultiplier).roundToInt()
            holder.itemView.setPadding(pad, pad, pad, pad)

            // show animation
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(300).start()
        }

        // Card and button both trigger the same callback with this position's item.
        holder.donationCard.setOnClickListener { onClick(item) }
        holder.donationButton.setOnClickListener { onClick(item) }

    }

    override fun getItemCount(): Int = items.size

    inner class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var donationCard: CardView = itemView.findViewById(R.id.donationItem)
        val donationTextView: TextView = itemView.findViewById(R.id.donationTextView)
        val donationButton: Button = itemView.findViewById(R.id.donationButton)
    }

    /**
     * Maps a transparency string to the two hex digits used as alpha; only multiples of 5 from "0"
     * to "100" are listed, and anything else falls back to "CC".
     */
    private fun percentToHexAlpha(percent: String): String {
        return when (percent) {
            "0" -> "00"
            "5" -> "0D"
            "10" -> "1A"
            "15" -> "26"
            "20" -> "33"
            "25" -> "40"
            "30" -> "4D"
            "35" -> "59"
            "40" -> "66"
            "45" -> "73"
            "50" -> "80"
            "55" -> "8C"
            "60" -> "99"
            "65" -> "A6"
            "70" -> "B3"
            "75" -> "BF"
            "80" -> "CC"
            "85" -> "D9"
            "90" -> "E6"
            "95" -> "F2"
            "100" -> "FF"
            else -> "CC"
        }
    }

    /**
     * Counts a screen as a tablet when its current width in dp (pixels divided by density) is at
     * least 600, e.g. 1600 px at density 2 is 800 dp.
     */
    fun isTablet(context: Context): Boolean {
        val dm = context.resources.displayMetrics
        val widthDp = dm.widthPixels / dm.density
        return widthDp >= 600
    }

}
