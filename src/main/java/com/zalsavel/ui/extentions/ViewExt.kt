package com.zalsavel.ui.extentions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Parcelable
import android.util.SparseArray
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.torlatro.internallibgenerator.R

fun View.setVisibilityVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@JvmName("setVisibilityVisibleOrGoneOf")
fun setVisibilityVisibleOrGone(view: View, isVisible: Boolean) = view.setVisibilityVisibleOrGone(isVisible)

/**
 * Grows the touch area of this view to at least 48dp each way through a TouchDelegate on its
 * parent, once the view is laid out.
 */
fun View.setAccessibleTouchTarget() {
    post {
        val parentView = parent as? View ?: return@post
        val minSize = resources.getDimensionPixelSize(R.dimen.grid_6x)
        val rect = Rect()
        getHitRect(rect)
        rect.inset(-maxOf(0, minSize - rect.width()) / 2, -maxOf(0, minSize - rect.height()) / 2)
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

@JvmName("setAccessibleTouchTargetOf")
fun setAccessibleTouchTarget(view: View) = view.setAccessibleTouchTarget()

fun View.removeAccessibleTouchTarget() {
    (parent as? View)?.touchDelegate = null
}

fun setSelectableItemBackground(view: View) {
    val outValue = TypedValue()
    view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    view.setBackgroundResource(outValue.resourceId)
}

/** Saves the states of the group's children in a container of their own. */
fun saveChildViewStates(viewGroup: ViewGroup): SparseArray<Parcelable> {
    val childViewStates = SparseArray<Parcelable>()
    viewGroup.children.forEach { it.saveHierarchyState(childViewStates) }
    return childViewStates
}

fun restoreChildViewStates(viewGroup: ViewGroup, childViewStates: SparseArray<Parcelable>) {
    viewGroup.children.forEach { it.restoreHierarchyState(childViewStates) }
}

/** Draws this view, as laid out, into a new bitmap. */
fun View.getBitmapFromView(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
