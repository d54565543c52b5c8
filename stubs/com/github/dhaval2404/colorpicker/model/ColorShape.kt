// Stand-in for the colour picker library (com.github.dhaval2404:colorpicker), which no registry serves:
// the swatch shape the settings screen asks for.
package com.github.dhaval2404.colorpicker.model

enum class ColorShape { CIRCLE, SQAURE }
