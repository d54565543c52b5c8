/*
 * Layer names in the animation files that OttoMovie recolors; the "**" segment lets each name
 * match that layer at any depth of the composition.
 */
package com.zalsavel.ui.components.movie

import com.airbnb.lottie.model.KeyPath

enum class OttoMovieKeyPaths(val keyPath: KeyPath) {
    SHADOW_FILL(KeyPath("**", "Shadow Fill")),
    OUTLINE_STROKE(KeyPath("**", "Illustration Outline")),
    OUTLINE_STROKE2(KeyPath("**", "Illustration Outline 2")),
    OUTLINE_STROKE3(KeyPath("**", "Illustration Outline 3")),
    FILL(KeyPath("**", "Illustration Fill")),
    FILL2(KeyPath("**", "Illustration Fill 2")),
    FILL3(KeyPath("**", "Illustration Fill 3"))
}
