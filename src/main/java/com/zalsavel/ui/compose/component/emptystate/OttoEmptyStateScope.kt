package com.zalsavel.ui.compose.component.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.zalsavel.ui.compose.OttoTheme
import com.torlatro.internallibgenerator.R

/**
 * OttoEmptyState is a composable for displaying an empty state.
 *
 * You can use the scope to add the elements you want to display.
 *
 * Example:
 * ```
 * OttoEmptyStateScope {
 *    image(
 *    painterRes = R.drawable.image,
 *    size = OttoEmptyStateImageSizes.SMALL,
 *    )
 *    title(text = "Empty List")
 *    subTitle(
 *       text = "This is a very very very very very very very very very very very very very very very very very very very very very very long subtitle",
 *    )
 *    cta(
 *       text = "Try again",
 *       onClick = { },
 *    )
 * }
 * ```
 */
@Composable
fun OttoEmptyStateScope(builder: EmptyStateScope.() -> Unit) {

    // The builder's calls are first turned into a view state; only that state reaches the slot
    // below.
    val viewState = rememberEmptyStateState(builder = builder)

    OttoEmptyStateSlot(viewState = viewState)
}

/**
 * Light and dark variants of one full empty state: a LARGE image, a title, a long subtitle to show
 * wrapping, and a do-nothing button.
 */
@PreviewLightDark
@Composable
fun ImagePreview() {
    OttoTheme {
        OttoEmptyStateScope {
            image(
                painterRes = R.drawable.otto_icon_symbols_id_card_l,
                size = OttoEmptyStateImageSizes.LARGE,
            )
            title(text = "Empty List")
            subTitle(
                text = "This is a very very very very very very very very very very very very very very very very very very very very very very long subtitle",
            )
            cta(
                text = "Try again",
                onClick = { },
            )
        }
    }
}
