package com.zalsavel.ui.compose.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.currentRecomposeScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

/**
 * A Jetpack Compose util function to show an [AnimatedVectorDrawableCompat]
 *
 * @param modifier: A Compose Modifier for this AndroidView
 * @param run: Whether to start the animation
 * @param repeat: Whether to repeat the animation when completed
 * @param animatedVectorDrawableRes: The resource ID of the animatedVectorDrawable
 * @param onAnimationStart: An optional function to perform upon animation start
 * @param onAnimationEnd: An optional function to perform upon animation end
 * @param contentDescription: An optional content description for this drawable
 */
@Composable
public fun AnimatedVectorDrawable(
    modifier: Modifier = Modifier,
    run: Boolean = true,
    repeat: Boolean = false,
    @DrawableRes animatedVectorDrawableRes: Int,
    onAnimationStart: ((drawable: Drawable) -> Unit)? = null,
    onAnimationEnd: ((drawable: Drawable) -> Unit)? = null,
    contentDescription: String? = null,
) {
    // Use State to grab the repeat value
    val updatedRepeat = rememberUpdatedState(repeat)

    // Get the context
    val context: Context = LocalContext.current

    // Keep a reference to the scope to allow invalidating it when 'repeat == true'
    val scope: RecomposeScope = currentRecomposeScope

    // Use `remember` to reuse the drawable
    val animatedVectorDrawable: AnimatedVectorDrawableCompat? = remember(animatedVectorDrawableRes) {
        // create() returns null if the resource cannot be loaded, so every later use is
        // null-aware. mutate() keeps this drawable's state apart from other users of the same
        // resource.
        AnimatedVectorDrawableCompat.create(context, animatedVectorDrawableRes).apply { this?.mutate() }
    }

    // Use `remember` to register an Animation Callback
    val animationCallback = remember(
        onAnimationStart,
        onAnimationEnd,
        animatedVectorDrawable,
    ) {
        object : Animatable2Compat.AnimationCallback() {
            /**
             * Inside apply, `this` would mean the drawable, so the callback keeps its own
             * reference here.
             */
            val thisObject = this
            override fun onAnimationStart(drawable: Drawable) {
                onAnimationStart?.invoke(drawable)
            }
            override fun onAnimationEnd(drawable: Drawable) {
                onAnimationEnd?.invoke(drawable)
                // The callback is detached while stopping so that stop() cannot re-enter
                // onAnimationEnd, then attached again so later runs still report start and end.
                animatedVectorDrawable?.apply {
                    unregisterAnimationCallback(thisObject)
                    stop()
                    registerAnimationCallback(thisObject)
                }
                // Reads the latest repeat through State, so the callback need not be recreated
                // when repeat changes.
                if (updatedRepeat.value) {
                    // Recomposing runs the update block again, which restarts the stopped drawable
                    // if run is true.
                    scope.invalidate()
                }
            }
        }
    }


    // Register the callback when the function enters the composition
    // Remove the callback when the function leaves the composition to prevent memory leaks
    DisposableEffect(animationCallback) {
        // Keyed on the callback, so a replaced callback is unregistered before the new one is
        // registered.
        animatedVectorDrawable?.registerAnimationCallback(animationCallback)
        onDispose { animatedVectorDrawable?.unregisterAnimationCallback(animationCallback) }
    }

    // Stop the drawable when the function leaves the composition
    DisposableEffect(animatedVectorDrawable) {
        onDispose { animatedVectorDrawable?.stop() }
    }

    // Start the animation when run is true and it is not already running
    AndroidView(
        factory = { ctx ->
            ImageView(ctx).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        },
        modifier = modifier,
        update = { imageView ->
            imageView.contentDescription = contentDescription
            imageView.setImageDrawable(animatedVectorDrawable)
            if (run) {
                // This is false for a null drawable, so start() is skipped.
                if (animatedVectorDrawable?.isRunning == false) {
                    animatedVectorDrawable.start()
                }
            }
        },
    )
}
