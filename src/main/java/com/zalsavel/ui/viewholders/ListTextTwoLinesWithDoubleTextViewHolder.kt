package com.zalsavel.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.internallibgenerator.R

/**
 * Abstract ViewHolder for lists with one primary text and one secondary text below and 2 secondary text to the right.
 */
abstract class ListTextTwoLinesWithDoubleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val text1: TextView
    val text1Sub: TextView
    val text2: TextView
    val text2Sub: TextView

    /**
     * Views are looked up once here, so the layout must define text1, text1_sub, text2 and
     * text2_sub.
     */
    init {
        text1 = itemView.findViewById(R.id.text1)
        text1Sub = itemView.findViewById(R.id.text1_sub)
        text2 = itemView.findViewById(R.id.text2)
        text2Sub = itemView.findViewById(R.id.text2_sub)
    }
}
