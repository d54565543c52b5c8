/*
 * Base dialog that reads a large-screen boolean resource once and uses it to pick both a floating
 * or fullscreen theme and a fade or slide-from-bottom window animation. Each subclass supplies
 * only a merge layout, which is inflated into the contentViewGroup of a shared wrapper layout.
 */
package com.zalsavel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.torlatro.internallibgenerator.R

abstract class AutoSizeDialogFragment : DialogFragment() {

    /**
     * Lazy because requireContext() throws until the fragment is attached; the first read caches
     * the value for the fragment's lifetime.
     */
    private val largeScreen by lazy { requireContext().resources.getBoolean(R.bool.screen_size_large) }

    @LayoutRes
    protected abstract fun getMergeLayoutRes(): Int

    init {
        setStyle(STYLE_NO_FRAME, 0)
    }

    fun isLargeScreen(): Boolean = largeScreen

    override fun getTheme(): Int = if (isLargeScreen()) R.style.DialogComponent_Otto_Floating_Light
    else R.style.DialogComponent_Otto_Fullscreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val view = inflater.inflate(R.layout.dialog_auto_size, container, false) ?: return null

        (view.findViewById<View>(R.id.contentViewGroup) as ViewGroup).apply {
            // Attaches straight to the container, since a merge layout's root needs a real parent
            // to inflate into.
            inflater.inflate(getMergeLayoutRes(), this, true)
        }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (isLargeScreen()) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Fade_Animation
        } else {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogComponent_Otto_Slide_Bottom_Animation
        }
    }
}
