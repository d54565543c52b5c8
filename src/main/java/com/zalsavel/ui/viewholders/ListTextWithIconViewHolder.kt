package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.internallibgenerator.R

/**
 * Abstract ViewHolder for lists with one icon, one primary text and one secondary text below.
 */
abstract class ListTextWithIconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val icon: ImageView
    val text1: TextView
    val text2: TextView

    /**
     * Views are looked up once here, so the layout must define icon, text1 and text2.
     */
    init {
        icon = itemView.findViewById(R.id.icon)
        text1 = itemView.findViewById(R.id.text1)
        text2 = itemView.findViewById(R.id.text2)
    }
}
