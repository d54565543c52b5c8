/*
 * A RecyclerView adapter that shows action panel options as interactive list rows, with an
 * optional header row first and an optional footer row last. Subclasses turn these on through the
 * open has/get/onBind hooks. getItemCount and getItemViewType decide which adapter position holds
 * a header, option or footer. onCreateViewHolder and onBindViewHolder then dispatch on that type.
 * getItemPosition turns adapter positions back into option indices. Each bound row takes its text,
 * trailing icon, tints and accessibility description from its option, and clicks go to a listener
 * that can be swapped at any time.
 */
package com.zalsavel.ui.components.actionpanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.internallibgenerator.R

/**
 * A [RecyclerView.Adapter] that binds a [List<OttoActionPanelOption>] list of option items,
 * with optional header and footer views.
 * @property context Context associated with the adapter
 * @property options List of options / buttons to display in the list
 * @property itemClickListener Optional listener that fires when an individual item is clicked
 */
@Keep
@Suppress("LeakingThis")
open class OttoActionPanelOptionAdapter internal constructor(
    val context: Context,
    val options: List<OttoActionPanelOption>,
    private var itemClickListener: OnItemClicked? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once, when the adapter is constructed. It becomes the left and right padding of every
     * option row.
     */
    private val grid3x = context.resources.getDimensionPixelSize(R.dimen.grid_3x)
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. They
     * must stay distinct from each other.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch yields either a holder or null. The header and footer branches need both a
        // layout and a holder from the subclass hooks, and any null falls through to the exception
        // below.
        val viewHolder = when (viewType) {
            TYPE_HEADER -> {
                val headerView = getHeaderViewLayout()

                when {
                    headerView != null -> {
                        getHeaderViewHolder(
                            LayoutInflater.from(parent.context).inflate(
                                headerView, parent, false
                            )
                        )

                    }
                    else -> null
                }
            }
            TYPE_ITEM -> {
                OttoActionPanelOptionAdapter.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.list_item_action_panel_option, parent, false
                    )
                )
            }
            TYPE_FOOTER -> {
                val footerView = getFooterViewLayout()

                when {
                    footerView != null -> {
                        getFooterViewHolder(
                            LayoutInflater.from(parent.context).inflate(
                                footerView, parent, false
                            )
                        )
                    }
                    else -> null
                }
            }
            else -> null
        }
        // This is reached for an unknown view type. It is also reached when a subclass returns
        // true from hasHeaderView or hasFooterView but leaves the matching layout or holder hook
        // returning null.
        return viewHolder
            ?: throw IllegalArgumentException("The view does not have a ViewHolder. You cannot pass arbitrary views to this method, they should be created by the Adapter")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_HEADER -> onBindHeaderViewHolder(holder, position)
            TYPE_FOOTER -> onBindFooterViewHolder(holder, position)
            TYPE_ITEM -> {
                // This removes the header offset. For example, with a header and three options,
                // positions 1 to 3 map to options 0 to 2.
                val option = options[getItemPosition(position)]
                // The cast holds because TYPE_ITEM holders are only ever created as this adapter's
                // ViewHolder.
                val listItemView = (holder as ViewHolder).listItemView

                listItemView.apply {
                    listItemType = ListItemTypes.INTERACTIVE
                    setLeadingPrimaryText(option.optionLabel)
                    // Keeps the row's existing vertical padding and replaces only the horizontal
                    // padding.
                    setPadding(grid3x, paddingTop, grid3x, paddingBottom)
                    // With no custom icon, the row shows a right arrow tinted iconSecondary. With
                    // a custom icon, the tint is iconDefault. A destructive option switches either
                    // case to iconErrorSmall.
                    when (option.optionIconResId) {
                        null -> {
                            setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m)
                            setTrailingIconTint(
                                ResourcesCompat.getColor(
                                    resources,
                                    when (option.optionIsDestructive) {
                                        true -> R.color.iconErrorSmall
                                        else -> R.color.iconSecondary
                                    },
                                    context.theme
                                )
                            )
                        }
                        else -> {
                            // Safe to unwrap, because the null case was handled in the branch
                            // above.
                            setTrailingIconDrawable(option.optionIconResId!!)
                            setTrailingIconTint(
                                ResourcesCompat.getColor(
                                    resources,
                                    when (option.optionIsDestructive) {
                                        true -> R.color.iconErrorSmall
                                        else -> R.color.iconDefault
                                    },
                                    context.theme
                                )
                            )
                        }
                    }
                    setGroupContentDescription(option.optionContentDescription)
                    setLeadingPrimaryTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            when (option.optionIsDestructive) {
                                true -> R.color.textError
                                else -> R.color.textDefault
                            },
                            context.theme
                        )
                    )
                    // The listener is looked up at click time, so a listener set after binding
                    // still receives clicks. The position reported is the adapter position, so
                    // with a header the first option reports 1, not 0.
                    setOnClickListener {
                        itemClickListener?.onItemClick(option, position)
                    }
                }

            }
        }
    }

    /**
     * Worked example: three options plus a header and a footer give five rows. Position 0 is the
     * header, position 4 is the footer, and positions 1 to 3 are options.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            hasHeaderView() && position == 0 -> TYPE_HEADER
            hasFooterView() && position == itemCount - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    private fun getItemPosition(position: Int): Int = if (hasHeaderView()) position - 1 else position

    /**
     * The option count plus one row each for an enabled header and footer.
     */
    override fun getItemCount(): Int {
        val header = if(hasHeaderView()) 1 else 0
        val footer = if(hasFooterView()) 1 else 0
        return options.size + header + footer
    }

    /**
     * Replaces any listener passed to the constructor.
     */
    fun setOnItemClickListener(itemClickListener: OnItemClicked) {
        this.itemClickListener = itemClickListener
    }

    interface OnItemClicked {
        fun onItemClick(option: OttoActionPanelOption, position: Int)
    }

    /**
     * Subclasses that return true here must also override the matching layout and holder hooks, or
     * onCreateViewHolder throws.
     */
    open fun hasHeaderView() : Boolean = false
    open fun hasFooterView() : Boolean = false
    open fun getHeaderViewLayout() : Int? = null
    open fun getFooterViewLayout() : Int? = null

    open fun getHeaderViewHolder(view: View) : RecyclerView.ViewHolder? = null
    open fun getFooterViewHolder(view: View) : RecyclerView.ViewHolder? = null

    /**
     * These do nothing by default. They receive the raw adapter position, not an option index.
     */
    open fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) { }
    open fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder, position: Int) { }

    /**
     * Expects the inflated row layout to contain an OttoListItemComponent with id
     * list_item_option.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val listItemView: OttoListItemComponent = view.findViewById(R.id.list_item_option)
    }
}
