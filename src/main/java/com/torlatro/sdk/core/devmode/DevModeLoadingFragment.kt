/*
 * Shows a fixed loading screen for a payment in progress. It inflates its layout, puts a spinning
 * CircularProgressDrawable in the icon, and sets the title and subtitle from string resources. The
 * drawable is created and started in onViewCreated and stopped in onDestroyView, so its animation
 * lasts only as long as the view.
 */
package com.torlatro.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.torlatro.sdk.R

class DevModeLoadingFragment : Fragment() {

    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var icon: ImageView
    /**
     * Nullable rather than lateinit, so onDestroyView can stop it with a safe call even if
     * onViewCreated never ran.
     */
    private var progressIcon: CircularProgressDrawable? = null

    /**
     * The text depends on no state, so this always shows the same payment-in-progress messages.
     */
    private fun updateLoadingViews() {
        titleText.setText(R.string.dev_mode_loading_payment_in_progress)
        subTitleText.setText(R.string.dev_mode_loading_payment_please_wait)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dev_mode_loading_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressIcon?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleText = view.findViewById(R.id.dev_mode_loading_title)
        subTitleText = view.findViewById(R.id.dev_mode_loading_sub_title)
        icon = view.findViewById(R.id.dev_mode_loading_icon)

        progressIcon = CircularProgressDrawable(requireContext()).also {
            // getDimension gives the size in pixels as a float, which matches the float the setter
            // takes.
            it.setStrokeWidth(resources.getDimension(R.dimen.loading_stroke_width))
            it.setColorSchemeColors(
                ResourcesCompat.getColor(
                    resources,
                    R.color.progressIndicator,
                    null
                )
            )
            it.start()
        }

        icon.setImageDrawable(progressIcon)

        updateLoadingViews()
    }

}
