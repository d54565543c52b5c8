/*
 * Draws a rounded, colored area around caller-supplied content, with one gap outside the color and
 * another inside it. OttoPresentationArea chains the caller's modifier, the outer padding, a
 * background in styles.backgroundColor clipped to the large corner shape, and the inner padding,
 * then passes that chain to a Box. When no inner padding is given, getInnerDefaultPaddingValues
 * picks it from the screen density and the rememberIsTablet result.
 * OttoPresentationAreaPreviewContent stacks several areas for the preview, covering six styles and
 * both padding overrides.
 */
package com.zalsavel.ui.compose.component.presentationarea

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalsavel.ui.compose.OttoTheme
import com.zalsavel.ui.compose.component.text.OttoText
import com.zalsavel.ui.compose.component.text.OttoTextColor
import com.zalsavel.ui.compose.component.text.OttoTextStyles
import com.zalsavel.ui.compose.typography.OttoTypographyStyles
import com.zalsavel.ui.compose.util.rememberIsTablet

/**
 * [OttoPresentationArea] is for composing a highlighted area without defining away the content itself.
 * This is to enable a way for the designer to highlight content like images etc.
 *
 * Example
 * ```
 *   OttoPresentationArea(
 *      modifier = modifier.fillMaxSize(),
 *      ...defining of styles...
 *          content = {
 *              ...defining of the content...
 *      }
 *  )
 * ```
 *
 * If you need to override the [outerPaddingValues] or the [innerPaddingValues], please note that we have default values for that.
 *
 * @param contentAlignment The alignment of the [content] that will be inside the presentation area. Defaulted to [Alignment.Center].
 * @param styles The  [OttoPresentationAreaStyles] for the presentation area
 * @param outerPaddingValues The surrounding padding. / Default padding = `OttoTheme.dimensions.grid2x`
 * @param innerPaddingValues The padding that is inside the presentation area. This is for the padding between content & Presentation area. / Default padding depends on the screen density and whether the device is a tablet.
 * @param content The composition that will be placed inside the. [Box].
 */
@Composable
public fun OttoPresentationArea(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    styles: OttoPresentationAreaStyles = OttoPresentationAreaStyles.DEFAULT,
    outerPaddingValues: PaddingValues = PaddingValues(OttoTheme.dimensions.grid2x),
    innerPaddingValues: PaddingValues? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // Order matters here. Outer padding comes before the background, so the color starts inside
    // that gap. Inner padding comes after, so content sits inset within the colored shape. The
    // caller's modifier is first, so a size such as fillMaxWidth also covers the outer padding. A
    // non-null innerPaddingValues replaces the defaults whole rather than adding to them.
    val defaultModifier = modifier
        .padding(paddingValues = outerPaddingValues)
        .background(color = styles.backgroundColor, shape = OttoTheme.shapes.cornerRadiusShapes.large)
        .padding(paddingValues = innerPaddingValues ?: getInnerDefaultPaddingValues())
    // Box gets only the finished modifier chain. Content runs in BoxScope, so a child can use
    // align to override contentAlignment for itself.
    Box(
        modifier = defaultModifier,
        contentAlignment = contentAlignment,
        content = content
    )
}

/**
 * Calculates Otto default padding values of the inner content of the presentation area,
 * based on the screen density and whether the device is a tablet.
 */
@Composable
private fun getInnerDefaultPaddingValues(): PaddingValues {
    // densityDpi comes from the Android Configuration, where 240 is the high-density bucket.
    // Reading it through LocalConfiguration makes this recompose when the configuration changes.
    val screenDensityDpi = LocalConfiguration.current.densityDpi
    // All four sides start at grid2x, and only the branches below overwrite them. Start and end
    // are held in separate variables, but every branch here gives them the same value.
    var horizontal: Dp = OttoTheme.dimensions.grid2x
    var top: Dp = OttoTheme.dimensions.grid2x
    var end: Dp = OttoTheme.dimensions.grid2x
    var bottom: Dp = OttoTheme.dimensions.grid2x
    val isTablet = rememberIsTablet()
    when {
        // Densities up to and including 240 keep grid2x on every side for non-tablets. Tablets
        // only grow top and bottom, to grid5x, and leave start and end at grid2x.
        screenDensityDpi <= 240 -> {
            if (isTablet) {
                top = OttoTheme.dimensions.grid5x
                bottom = OttoTheme.dimensions.grid5x
            }
        }

        else -> {
            // Above 240 every side becomes grid3x, and a tablet then raises just top and bottom to
            // grid8x. Example: a 480 dpi tablet gets start grid3x, top grid8x, end grid3x and
            // bottom grid8x, while a 160 dpi non-tablet keeps grid2x all round.
            horizontal = OttoTheme.dimensions.grid3x
            top = OttoTheme.dimensions.grid3x
            end = OttoTheme.dimensions.grid3x
            bottom = OttoTheme.dimensions.grid3x
            if (isTablet) {
                top = OttoTheme.dimensions.grid8x
                bottom = OttoTheme.dimensions.grid8x
            }
        }
    }
    // The sides are set as start and end rather than left and right, so they swap in right-to-left
    // layouts.
    return PaddingValues(
        start = horizontal,
        top = top,
        end = end,
        bottom = bottom
    )
}

/**
 * ComponentPreview: OttoPresentationArea
 */
@Composable
@Preview
private fun ComponentPreview() {
    // The preview always renders in the light theme, whatever the IDE setting.
    OttoTheme(
        darkTheme = false
    ) {
        OttoPresentationAreaPreviewContent()
    }
}

/**
 * Preview content showing the presentation area in its different styles and paddings.
 */
@Composable
fun OttoPresentationAreaPreviewContent() {
    // The Column scrolls vertically because the stacked areas can be taller than the preview. Its
    // background uses the theme's default color so each area's own background stands out.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = OttoTheme.colors.backgroundColors.default)
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the width is set here, so this shows the DEFAULT style with grid2x outer padding
        // and density-based inner padding.
        OttoPresentationArea(
            modifier = Modifier.fillMaxWidth(),
            styles = OttoPresentationAreaStyles.DEFAULT,
            content = {
                OttoText(
                    text = "Hello World",
                    styles = OttoTextStyles(
                        color = OttoTextColor.SECONDARY,
                        typography = OttoTypographyStyles.BODY1_REGULAR
                    )
                )
            }
        )
        // This layout repeats for HIGHLIGHT, INFO, ERROR, SUCCESS and WARNING, so between entries
        // only the style, and with it the background color, changes.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.HIGHLIGHT,
            content = {
                OttoText(
                    text = "Hello World",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // INFO entry, laid out the same as the HIGHLIGHT entry.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.INFO,
            content = {
                OttoText(
                    text = "Hello World",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // ERROR entry with default paddings, for comparison with the custom-padding ERROR entry
        // further down.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.ERROR,
            content = {
                OttoText(
                    text = "Hello World",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // SUCCESS entry with default paddings, the baseline for the two SUCCESS variants below.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.SUCCESS,
            content = {
                OttoText(
                    text = "Hello World",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // WARNING entry, the last of the same-layout style comparisons.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.WARNING,
            content = {
                OttoText(
                    text = "Hello World",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // innerPaddingValues is given here, so getInnerDefaultPaddingValues is never called. The
        // text sits 100.dp from left and right and grid2x from top and bottom, whatever the
        // density or tablet result.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.ERROR,
            innerPaddingValues = PaddingValues(
                horizontal = 100.dp,
                vertical = OttoTheme.dimensions.grid2x
            ),
            content = {
                OttoText(
                    text = "custom padding",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // Only the outer padding is overridden, so the colored area moves 100.dp in from each
        // side. Its inner padding still comes from the density defaults.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.SUCCESS,
            outerPaddingValues = PaddingValues(
                horizontal = 100.dp,
                vertical = OttoTheme.dimensions.grid2x
            ),
            content = {
                OttoText(
                    text = "custom padding (outer apply)",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.PRIMARY,
                        typography = OttoTypographyStyles.BODY2_REGULAR
                    )
                )
            }
        )
        // Same SUCCESS setup as above but with body1 tertiary text, showing a different text style
        // on the same background and default paddings.
        OttoPresentationArea(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            styles = OttoPresentationAreaStyles.SUCCESS,
            content = {
                OttoText(
                    text = "Inner content",
                    textAlign = TextAlign.Center,
                    styles = OttoTextStyles(
                        color = OttoTextColor.TERTIARY,
                        typography = OttoTypographyStyles.BODY1_REGULAR
                    )
                )
            }
        )
    }
}
