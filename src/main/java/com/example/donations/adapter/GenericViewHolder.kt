/*
 * Inflates the given layout into a row view without attaching it to parent, and reports clicks on
 * the whole row together with the row's current adapter position.
 */
package com.example.donations.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder<T>(
    parent: ViewGroup,
    layoutId: Int,
    clickListener: (Int, View) -> Unit
) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {

    init {
        itemView.setOnClickListener {
            clickListener(adapterPosition, itemView)
        }
    }
}
