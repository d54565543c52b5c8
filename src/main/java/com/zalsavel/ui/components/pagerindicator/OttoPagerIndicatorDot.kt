/*
 * Shows one pager-indicator dot: a horizontal, centered LinearLayoutCompat holding one oval child
 * View that six inflated animators act on. setState is the only way the dot changes: it cancels
 * every animator, picks a transition from the remembered dotStates and the requested state, then
 * stores the new state. Colors and the unselected diameter are read from resources when the dot is
 * built, and the setters only replace those fields for later use. getDotView assumes the oval is
 * child 0.
 */
package com.zalsavel.ui.components.pagerindicator

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.AnimatorRes
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.zalsavel.ui.extentions.cancelAnim
import com.zalsavel.ui.extentions.startAnim
import com.zalsavel.ui.extentions.startImmediateAnim
import com.zalsavel.ui.transitions.ReverseInterpolator
import com.torlatro.internallibgenerator.R

/**
 * This class implemented for handling the states and view related logic for each dot of the page
 * indicator
 */
@SuppressLint("ViewConstructor")
internal class OttoPagerIndicatorDot @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

  /**
   * Colors are resolved against the theme once, at construction. The setters below overwrite them,
   * but only backgrounds built afterwards by animToSelected or animToUnselected pick up the
   * change.
   */
  private var selectedDotColor: Int = ResourcesCompat.getColor(resources, R.color.borderAction, context.theme)
  private var unselectedDotColor: Int = ResourcesCompat.getColor(resources, R.color.borderDivider, context.theme)

  /**
   * Used only when initUI sizes the child dot, so changing it later through
   * setUnselectedDotDiameterPx does not resize the existing view.
   */
  private var unselectedDotDiameterPx: Int = resources
    .getDimensionPixelSize(R.dimen.pager_indicator_dot_default_unselected_diameter)

  /**
   * Remembered current state: setState reads it to choose the transition and then overwrites it.
   * It starts as NORMAL, so the call in initUI runs the NORMAL to NORMAL branch.
   */
  var dotStates = OttoPagerIndicatorDotStates.NORMAL

  private val animatorDelay100: Long = resources.getInteger(R.integer.animation_duration_100)
    .toLong()
  /**
   * Each forward animator is paired with one inflated from the same resource but given
   * ReverseInterpolator. All six are separate instances, so one can be cancelled without touching
   * the others.
   */
  private val animatorFadeIn = createAnimator(R.animator.pager_indicator_fade_animator)
  private val animatorFadeOut = createReverseAnimator(R.animator.pager_indicator_fade_animator)
  private val animatorSelected = createAnimator(R.animator.pager_indicator_select_animator)
  private val animatorUnselected = createReverseAnimator(R.animator.pager_indicator_select_animator)
  private val animatorEdged = createAnimator(R.animator.pager_indicator_edge_animator)
  private val animatorUnEdged = createReverseAnimator(R.animator.pager_indicator_edge_animator)

  /**
   * Must stay below the property initializers, which run in declaration order; initUI calls
   * setState, and setState uses the animators.
   */
  init {
    initUI()
  }

  private fun initUI() {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER
    val dotView = View(context)
    dotView.layoutParams = LayoutParams(unselectedDotDiameterPx, unselectedDotDiameterPx)
    dotView.background = getIndicatorDotBackground(false)
    addView(dotView)
    // The initial NORMAL to NORMAL call runs animToUnselected, so a new dot starts with the
    // unselected background and animation.
    setState(dotStates)
  }

  /**
   * Sizes this container, not the child dot, whose size was fixed in initUI.
   */
  fun setSize(dotDiameterPx: Int) {
    layoutParams = LayoutParams(
      dotDiameterPx, dotDiameterPx
    )
  }

  fun setUnSelectedDotColor(@ColorInt color: Int) {
    unselectedDotColor = color
  }

  fun setSelectedDotColor(@ColorInt color: Int) {
    selectedDotColor = color
  }

  fun setUnselectedDotDiameterPx(@Px unselectedDotDiameterPx: Int) {
    this.unselectedDotDiameterPx = unselectedDotDiameterPx
  }

  /**
   * Setting the next state for this dot in the page indicator
   * @param newState The new state to go to
   */
  fun setState(newState: OttoPagerIndicatorDotStates) {
    // Cancelling every animator first keeps an earlier transition from still running on the same
    // dot view while the new one starts.
    cancelAllAnim()
    // Pairs not listed, such as EDGE to EDGE or HIDDEN to HIDDEN, start nothing. For example,
    // HIDDEN to EDGE starts the edge animator through startImmediateAnim, then starts the fade-in
    // after the animation_duration_100 delay.
    when (dotStates) {
      OttoPagerIndicatorDotStates.NORMAL -> {
        when (newState) {
          OttoPagerIndicatorDotStates.NORMAL -> {
            animToUnselected()
          }
          OttoPagerIndicatorDotStates.EDGE -> {
            animatorEdged.startDelay = animatorDelay100
            startAnim(animatorEdged, getDotView())
          }
          OttoPagerIndicatorDotStates.HIDDEN -> startAnim(animatorFadeOut, getDotView())
          OttoPagerIndicatorDotStates.SELECTED -> {
            animToSelected()
          }
          else -> {
          }
        }
      }
      OttoPagerIndicatorDotStates.EDGE -> {
        when (newState) {
          OttoPagerIndicatorDotStates.NORMAL -> {
            animatorUnEdged.startDelay = animatorDelay100
            startAnim(animatorUnEdged, getDotView())
          }
          OttoPagerIndicatorDotStates.HIDDEN -> startAnim(animatorFadeOut, getDotView())
          OttoPagerIndicatorDotStates.SELECTED -> {
            animToSelected()
          }
          else -> {
          }
        }
      }
      OttoPagerIndicatorDotStates.HIDDEN -> {
        when (newState) {
          OttoPagerIndicatorDotStates.NORMAL ->
          {
            startImmediateAnim(animatorUnEdged, getDotView())
            animatorFadeIn.startDelay = animatorDelay100
            startAnim(animatorFadeIn, getDotView())
          }
          OttoPagerIndicatorDotStates.EDGE -> {
            animatorEdged.startDelay = animatorDelay100
            startImmediateAnim(animatorEdged, getDotView())
            animatorFadeIn.startDelay = animatorDelay100
            startAnim(animatorFadeIn, getDotView())
          }
          OttoPagerIndicatorDotStates.SELECTED -> {
            startImmediateAnim(animatorFadeIn, getDotView())
            animToSelected()
          }
          else -> {
          }
        }
      }
      OttoPagerIndicatorDotStates.SELECTED -> {
        // Leaving SELECTED always restores the unselected background and animation first. For EDGE
        // that animation is cancelled again so the edge animator takes over.
        animToUnselected()
        when (newState) {
          OttoPagerIndicatorDotStates.EDGE -> {
            cancelAnim(animatorUnselected)
            startImmediateAnim(animatorEdged, getDotView())
          }
          OttoPagerIndicatorDotStates.HIDDEN -> startAnim(animatorFadeOut, getDotView())
          else -> {
          }
        }
      }
      else -> {
      }
    }
    // Recorded even when no branch matched, so the next call starts from newState.
    dotStates = newState
  }

  private fun createAnimator(@AnimatorRes animatorResId: Int): Animator {
    val animator = AnimatorInflater.loadAnimator(context, animatorResId)
    animator.interpolator = AccelerateDecelerateInterpolator()
    return animator
  }

  private fun createReverseAnimator(@AnimatorRes animatorResId: Int): Animator {
    val animatorIn = AnimatorInflater.loadAnimator(context, animatorResId)
    animatorIn.interpolator = ReverseInterpolator()
    return animatorIn
  }

  private fun animToSelected() {
    getDotView().background = getIndicatorDotBackground(true)
    startAnim(animatorSelected, getDotView())
  }

  private fun animToUnselected() {
    getDotView().background = getIndicatorDotBackground(false)
    startAnim(animatorUnselected, getDotView())
  }

  /**
   * A new oval drawable is built on each call, which is how the color setters take effect on the
   * next swap.
   */
  private fun getIndicatorDotBackground(isSelectedDot: Boolean): Drawable {
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.OVAL
    // select/unselected colors
    if (isSelectedDot) {
      // set color as selected color
      gradientDrawable.setColor(selectedDotColor)
    } else {
      // set color as unselected color
      gradientDrawable.setColor(unselectedDotColor)
    }
    return gradientDrawable
  }

  private fun cancelAllAnim() {
    cancelAnim(animatorUnselected)
    cancelAnim(animatorSelected)
    cancelAnim(animatorEdged)
    cancelAnim(animatorUnEdged)
    cancelAnim(animatorFadeIn)
    cancelAnim(animatorFadeOut)
  }

  /**
   * The dot is the single child added in initUI.
   */
  private fun getDotView(): View = getChildAt(0)
}
