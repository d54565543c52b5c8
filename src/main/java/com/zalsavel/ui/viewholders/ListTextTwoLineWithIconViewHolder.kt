/*
 * Abstract RecyclerView holder that finds one icon and three text views in the item layout once,
 * at construction, so subclasses can bind data through these fields without repeated view lookups.
 */
package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.internallibgenerator.R

abstract class ListTextTwoLineWithIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val icon: ImageView
    val text1: TextView
    val text1Sub: TextView
    val text2: TextView

    init {
        icon = itemView.findViewById(R.id.icon)
        text1 = itemView.findViewById(R.id.text1)
        text1Sub = itemView.findViewById(R.id.text1_sub)
        text2 = itemView.findViewById(R.id.text2)
    }
}
