/*
 * Lists place autocomplete predictions and bolds the first case-insensitive match of the current
 * search text in each; tapping a row passes its prediction to onClick.
 */
package com.example.donations.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.donations.R
import com.google.android.libraries.places.api.model.AutocompletePrediction

class SuggestionAdapter(
    private val items: List<AutocompletePrediction>,
    private val queryProvider: () -> String,
    private val onClick: (AutocompletePrediction) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    inner class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_suggestion, parent, false)
        return SuggestionViewHolder(v)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = items[position]
        // A null style argument returns the plain text with no highlighting from Places.
        val full = item.getFullText(null).toString()
        // Fetched on every bind so rows use the latest typed query, not the one at construction.
        val query = queryProvider()

        val spannable = SpannableString(full)
        // Both sides are lowercased so matching ignores case; e.g. "London, UK" with query "lon"
        // gives start 0 and bolds characters 0–3. No match (-1) leaves the text plain.
        val start = full.lowercase().indexOf(query.lowercase())
        if (start >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + query.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        holder.text.text = spannable
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
