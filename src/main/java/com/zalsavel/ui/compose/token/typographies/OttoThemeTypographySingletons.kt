/*
 * Builds two composable lambdas once through composableLambdaInstance and exposes them with their
 * Function types, so callers reuse the same objects rather than creating new ones on each
 * composition.
 */
package com.zalsavel.ui.compose.token.typographies

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances, keyed by their composition group keys.
@Suppress("UNCHECKED_CAST", "ClassName")
object `ComposableSingletons$OttoThemeTypographyKt` {

    /**
     * The RowScope receiver plus Composer and Int fits row-scoped content slots; false passes it
     * as untracked.
     */
    internal var lambda_1: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1015497523,
            false,
            `ComposableSingletons$OttoThemeTypographyKt$1`.INSTANCE,
        ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Without a receiver it fits plain composable content slots.
     */
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -412755581,
            false,
            `ComposableSingletons$OttoThemeTypographyKt$2`.INSTANCE,
        ) as Function2<Composer, Int, Unit>
}
