/*
 * Declares a single callback that animated components call when their animation finishes.
 */
package com.zalsavel.ui.components.callbacks

interface ComponentAnimationListeners {

    fun onAnimationEnd()
}
