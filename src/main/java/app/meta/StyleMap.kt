/*
 * Maps each theme kind to a style and builds a ResolvedStyle from it, keeping value and glyph
 * scale and passing null and false for the other two fields; a missing kind yields null.
 */
package app.meta

import formatting.ResolvedStyle
import formatting.Style
import theme.Theme
import java.util.EnumMap

class StyleMap(
    val styles: EnumMap<Theme.Kind, Style>
) {
    fun resolve(key: Theme.Kind): ResolvedStyle? {
        val style = styles[key] ?: return null
        return ResolvedStyle(
            style.value,
            null,
            false,
            style.glyphScale
        )
    }
}
