package com.zalsavel.ui.compose.component.loader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.util.AnimatedVectorDrawable
import com.zalsavel.ui.compose.util.rememberIsTablet

/**
 * A simple loader which calls OttoLoaderWithContent
 *
 * @param modifier The modifier to be applied to the layout
 * @param sizes The sizes of the loader
 * @param contentDescription The description of the content for accessibility
 * @param text Optional text to be displayed below the loader. If left empty or null, no text will be shown.
 */
@Composable
fun OttoLoader(
    modifier: Modifier = Modifier,
    sizes: OttoLoaderSizes = OttoLoaderSizes.SMALL,
    text: String? = null,
    contentDescription: String? = null
) {
    val content: (@Composable OttoLoaderScope.() -> Unit)? = when {
        // Null and empty text both become null content, so no padded Box is added and the loader
        // gets no empty gap below it.
        text.isNullOrEmpty() -> null
        else -> {
            { Label(text = text) }
        }
    }

    OttoLoaderWithContent(modifier, sizes, contentDescription, content)
}


/**
 * The Otto Loader is an animated vector that can be used to inform the user that
 * the application is processing something.
 *
 * @param modifier The modifier to be applied to the layout
 * @param sizes The size of the loader
 * @param contentDescription The description of the content for accessibility
 * @param content The content to be displayed below the loader
 */
@Composable
fun OttoLoaderWithContent(
    modifier: Modifier = Modifier,
    sizes: OttoLoaderSizes = OttoLoaderSizes.SMALL,
    contentDescription: String? = null,
    content: (@Composable OttoLoaderScope.() -> Unit)? = null
) {
    Column(
        modifier = if (contentDescription == null) modifier else modifier.semantics {
            this.contentDescription = contentDescription
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Size and animation resource both come from sizes, and the animation starts as soon as it
        // is composed.
        AnimatedVectorDrawable(
            modifier = Modifier.size(sizes.size),
            run = true,
            animatedVectorDrawableRes = sizes.animRes
        )
        // Without content, only the animation is laid out, with no extra padding.
        if (content != null) {
            val grid4x = OttoTheme.dimensions.grid4x
            // On tablets, content width is capped at 400dp inside the grid4x side padding.
            val isTablet = rememberIsTablet()
            Box(
                modifier = Modifier
                    .padding(start = grid4x, top = OttoTheme.dimensions.grid2x, end = grid4x)
                    // Limit the content width on tablets
                    .then(if (isTablet) Modifier.widthIn(max = 400.dp) else Modifier)
            ) {
                // The lambda runs with the OttoLoaderScope object as its receiver, so scope
                // members such as Label resolve inside it.
                content(OttoLoaderScope)
            }
        }
    }
}

@Preview
@Composable
private fun OttoLoaderPreview() {
    OttoTheme {
        OttoLoader()
    }
}

@Preview
@Composable
private fun OttoLoaderWithContentPreview() {
    OttoTheme {
        OttoLoaderWithContent {
            Label(text = "Loading")
        }
    }
}
