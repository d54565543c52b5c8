/*
 * Supplies the theme's shapes: Material's default Shapes plus one large 16dp rounded corner. Both
 * are built from defaults into the shared ottoThemeShape value.
 */
package com.zalsavel.ui.compose.token.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

data class OttoCornerRadiusShapes(val large: Shape = RoundedCornerShape(16.dp))

data class OttoThemeShapes(
    val materialDefaultShapes: Shapes = Shapes(),
    val cornerRadiusShapes: OttoCornerRadiusShapes = OttoCornerRadiusShapes(),
)

val ottoThemeShape = OttoThemeShapes()
