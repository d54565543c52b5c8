package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.internallibgenerator.R

/**
 * Abstract ViewHolder for lists with one primary text and one secondary text below.
 */
abstract class ListTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val text1: TextView
    val text2: TextView

    /**
     * Views are looked up once here, so the layout must define text1 and text2.
     */
    init {
        text1 = itemView.findViewById(R.id.text1)
        text2 = itemView.findViewById(R.id.text2)
    }
}
