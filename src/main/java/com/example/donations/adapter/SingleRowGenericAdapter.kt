/*
 * Base adapter for a list of T shown with one item layout: subclasses fill each holder in bindData
 * and handle taps in clickHanlder.
 */
package com.example.donations.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class SingleRowGenericAdapter<T>(
    private val itemLayoutId: Int,
    private val items: ArrayList<T>,
) :
    RecyclerView.Adapter<GenericViewHolder<T>>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GenericViewHolder<T> {
        // The click callback reads items[pos] when the tap happens, so it gets whatever the list
        // holds at that index then.
        return GenericViewHolder<T>(parent, itemLayoutId) { pos, aView ->
            clickHanlder(pos, items[pos], aView)
        }
    }

    override fun onBindViewHolder(holder: GenericViewHolder<T>, position: Int) {
        bindData(holder, items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun bindData(holder: GenericViewHolder<T>, item: T)

    abstract fun clickHanlder(pos: Int, item: T, aView: View)
}
