package com.zalsavel.ui.components

import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.text.TextPaint
import android.view.View
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionValues
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieTask
import com.torlatro.internallibgenerator.R
import com.zalsavel.ui.components.button.OttoButton
import com.zalsavel.ui.components.button.OttoButtonStyles
import com.zalsavel.ui.components.callbacks.ComponentAnimationListeners
import com.zalsavel.ui.components.emptystate.EmptyStateComponentCallbacks
import com.zalsavel.ui.components.emptystate.OttoEmptyStateComponent
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.components.loader.LoaderSpinnerSizes
import com.zalsavel.ui.components.loader.OttoLoaderComponent
import com.zalsavel.ui.components.movie.OttoMovie
import com.zalsavel.ui.components.movie.OttoMovieKeyPaths
import com.zalsavel.ui.components.presentationarea.OttoPresentationAreaComponent
import com.zalsavel.ui.components.sectionheader.OttoSectionHeaderComponent
import com.zalsavel.ui.ottoActivity
import com.zalsavel.ui.text.RelativeShiftSpan
import com.zalsavel.ui.transitions.Scale
import com.zalsavel.ui.transitions.SlideIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class OttoViewsTest {
    private val activity = ottoActivity()
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    private fun <T : View> shown(view: T): T = view.also { activity.setContentView(FrameLayout(activity).apply { addView(it) }) }

    @Test
    fun buttonTakesItsTypeAndStyleAndUnderlinesOnlyInlineStyles() {
        val button = shown(OttoButton(activity, attrs(R.attr.b_type to "small", R.attr.b_style to "inline")))
        var clicked = false
        button.setOnClickListener { clicked = true }

        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.button_min_height_small), button.minHeight)
        assertTrue(button.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        button.setStyle(OttoButtonStyles.DESTRUCTIVE_SOLID)
        assertFalse(button.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        assertEquals(ContextCompat.getColor(activity, R.color.textError), button.backgroundTintList!!.defaultColor)
        assertTrue(button.performClick() && clicked)
    }

    @Test
    fun emptyStateShowsItsIllustrationTextsAndCallsBackOnItsCta() {
        val emptyState = shown(OttoEmptyStateComponent(activity, attrs(
            R.attr.i_image to "3", R.attr.es_titleText to "No donations yet", R.attr.es_ctaText to "Refresh")))
        var ctaClicks = 0
        emptyState.setEmptyStateComponentCallbacks(object : EmptyStateComponentCallbacks {
            override fun onCTAClicked(view: View) { ctaClicks++ }
        })

        assertEquals(View.VISIBLE, emptyState.imageView.visibility)
        assertNotNull(emptyState.imageView.drawable)
        assertEquals("No donations yet", emptyState.titleView.text.toString())
        assertEquals(View.GONE, emptyState.subTitleView.visibility)
        assertEquals("Refresh", emptyState.ctaView.text.toString())
        emptyState.ctaView.performClick()
        assertEquals(1, ctaClicks)
    }

    @Test
    fun loaderShowsItsDescriptionAndSizesItsSpinner() {
        val loader = shown(OttoLoaderComponent(activity, attrs(R.attr.loader_descriptionText to "Connecting")))
        assertEquals(View.VISIBLE, loader.descriptionView.visibility)
        assertNotNull(loader.spinnerView.drawable)

        loader.setSpinnerSize(LoaderSpinnerSizes.SIZE_LARGE)
        loader.setDescriptionText(null)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_large),
            loader.spinnerView.layoutParams.width)
        assertEquals(View.GONE, loader.descriptionView.visibility)
    }

    @Test
    fun illustrationAndMovieTakeTheColoursOfTheirStyle() {
        val illustration = OttoIllustration(activity, attrs(R.attr.i_image to "0", R.attr.i_styles to "mint"))
        assertNotNull(illustration.drawable)
        illustration.setImageAndStyle(OttoIllustrationImages.UPDATING_THE_APP, OttoIllustrationStyles.SALMON)
        assertNotNull(illustration.drawable)

        LottieTask.EXECUTOR = Executor { it.run() }
        val movie = shown(OttoMovie(activity, attrs(R.attr.m_anim to "teamwork", R.attr.m_styles to "lilac")))
        val lottie = movie.getChildAt(0) as LottieAnimationView
        assertNotNull(lottie.composition)
        // the style's colours go to the layers under these key paths
        assertTrue(lottie.resolveKeyPath(OttoMovieKeyPaths.FILL.keyPath).isNotEmpty())
        assertTrue(lottie.resolveKeyPath(OttoMovieKeyPaths.OUTLINE_STROKE.keyPath).isNotEmpty())
    }

    @Test
    fun sectionHeaderAndPresentationAreaFollowTheirTypeAndStyle() {
        val header = OttoSectionHeaderComponent(activity, attrs(R.attr.sh_type to "small"))
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.grid_6x), header.minimumHeight)
        assertTrue(header.isAccessibilityHeading)

        val area = OttoPresentationAreaComponent(activity, attrs(R.attr.pa_styles to "warning", R.attr.pa_outer_padding_start to "0dp"))
        val shape = (area.background as InsetDrawable).drawable as GradientDrawable
        assertEquals(ContextCompat.getColor(activity, R.color.backgroundWarning), shape.color!!.defaultColor)
        // no outer padding at the start, the default grid_2x at the top, plus the inner padding
        assertTrue(area.paddingStart < area.paddingTop)
    }

    @Test
    fun stampShowsItsTitleAfterTheStampAndTellsItsListener() {
        val stamp = shown(StampComponent(activity, attrs(R.attr.sc_titleText to "Thank you", R.attr.sc_messageText to "Paid")))
        var ended = false
        stamp.componentAnimationListeners = object : ComponentAnimationListeners {
            override fun onAnimationEnd() { ended = true }
        }
        assertEquals(View.GONE, stamp.titleTextView.visibility)

        stamp.show()
        assertNotNull(stamp.stampImageView.animation)
        // the stamp drawable calls this when it ends
        stamp.callWhenAnimatedVectorDrawableAnimationEnded()
        assertEquals(View.VISIBLE, stamp.titleTextView.visibility)
        assertFalse(ended)
        stamp.titleTextView.animation.run {
            getTransformation(0, Transformation())
            getTransformation(10_000, Transformation())
        }
        assertEquals(View.VISIBLE, stamp.messageTextView.visibility)
        assertTrue(ended)
    }

    @Test
    fun transitionsAnimateFromTheirStartAndTheShiftSpanRaisesText() {
        val view = View(activity)
        val scale = Scale().apply { setStartScale(0.5f); setEndScale(1f) }
        val start = TransitionValues(view).also { scale.captureStartValues(it) }
        val end = TransitionValues(view).also { scale.captureEndValues(it) }
        assertNotNull(scale.createAnimator(FrameLayout(activity), start, end))
        assertEquals(0.5f, view.scaleX)

        val slideIn = SlideIn().apply { setDelta(100f) }
        assertNotNull(slideIn.onAppear(FrameLayout(activity), view, null, null))
        assertEquals(100f, view.translationY)

        val paint = TextPaint().apply { textSize = 40f }
        RelativeShiftSpan(0.5f).updateDrawState(paint)
        assertEquals((paint.ascent() * 0.5f).toInt(), paint.baselineShift)
    }
}
