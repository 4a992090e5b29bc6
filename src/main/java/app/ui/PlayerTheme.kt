/*
 * Material theme for the player UI. EldeRioTheme resolves dark and light palettes from
 * ThemeColor's colour table and loads the configured font. It then provides the ripple, the colour
 * table and the button dimensions to its content. Style, spacing, button and text-size values
 * travel as composition locals with defaults, so composables read them without parameters and a
 * provider can replace them.
 */
package app.ui

import android.graphics.Typeface
import androidx.compose.material.Colors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Typography
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import de.briritra.elderio.lib.EldeRioLog
import de.briritra.elderio.lib.FontResources
import de.briritra.elderio.lib.StyleableResources

/*
 * The player theme, written from the decompiled PlayerThemeKt.java (left out of the build: it calls
 * the Compose runtime through obfuscated, name-mangled members that no compiler accepts).
 */

/** Look of the sheet (the decompiled PlayerStyle). */
data class EmptyStyle(
    val shape: Shape = RectangleShape,
    val inRawMenu: Boolean = false,
    val largeSpacing: Dp = 0.dp,
    val smallSpacing: Dp = 0.dp,
    val verticalPadding: Dp = 0.dp,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val iconSize: Dp = 0.dp,
    val fontWeight: FontWeight? = null,
    val buttonFontSize: TextUnit = TextUnit.Unspecified,
)

/**
 * Arguments follow declaration order: top corners rounded by 16.dp, inRawMenu false, spacings
 * 16.dp and 14.dp, vertical padding 8.dp, font 18.sp, icon 48.dp, Medium weight and button font
 * 18.sp.
 */
val DefaultEmptyStyle = EmptyStyle(
    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp), false, 16.dp, 14.dp, 8.dp, 18.sp, 48.dp, FontWeight.Medium, 18.sp
)

/**
 * The default EmptyStyle has zero sizes and unspecified font sizes. For the icon and button font,
 * EldeRioTheme reads these as a signal to fall back to the ButtonDimensions defaults.
 */
val LocalEmptyStyle = staticCompositionLocalOf { EmptyStyle() }

/** Light palette instead of the dark one. */
val LocalCompactFlag = compositionLocalOf { false }

/** The sheet's style under the name the display-list composables read. */
val LocalMenuStyle: ProvidableCompositionLocal<EmptyStyle> get() = LocalEmptyStyle

object ThemeLocals {
    @JvmStatic
    val LocalLightTheme: ProvidableCompositionLocal<Boolean> get() = LocalCompactFlag
}

/**
 * Spacing values read through LocalSpacing, such as the next-episode button's end padding of xs /
 * 2.
 */
data class Spacing(val xs: Dp = 12.dp, val xxs: Dp = 8.dp)

val LocalSpacing = staticCompositionLocalOf { Spacing() }

data class ButtonDimensions(val iconSize: Dp = 24.dp, val fontSize: TextUnit = 16.sp)

val LocalButtonDimensions = staticCompositionLocalOf { ButtonDimensions() }

/**
 * Heading sizes are indexed by level minus one, and bodySize is used for paragraphs.
 */
data class DisplayTextSizes(
    val bodySize: TextUnit = 16.sp,
    val headingSizes: List<TextUnit> = listOf(22.sp, 18.sp, 16.sp),
)

val LocalDisplayTextSizes = staticCompositionLocalOf { DisplayTextSizes() }

/** Colours of the display-list nodes, taken from the theme's palette. */
object AppTheme {
    /**
     * These getters read MaterialTheme on each access. They must be called during composition, and
     * they follow whichever palette EldeRioTheme provided.
     */
    val surface: Color @Composable get() = MaterialTheme.colors.surface
    val surfaceSelected: Color @Composable get() = MaterialTheme.colors.primary.copy(alpha = 0.3f)
    val placeholder: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
    val accent: Color @Composable get() = MaterialTheme.colors.primary
    val textPrimary: Color @Composable get() = MaterialTheme.colors.onSurface
    val textSecondary: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
}

/**
 * Copies the base Colors and replaces nine slots with the dark or light entry from the table.
 * Other slots, such as error, keep their base values, and isLight follows the choice. Names do not
 * map one to one: primaryVariant takes the tertiary entry and secondary the primary-dark one.
 */
private fun Colors.withPalette(lut: ThemeColor.ColorLut, light: Boolean): Colors {
    fun color(dark: ThemeColor, lightColor: ThemeColor) = Color(if (light) lightColor.resolve(lut) else dark.resolve(lut))
    return copy(
        primary = color(ThemeColor.DarkColorPrimary, ThemeColor.LightColorPrimary),
        primaryVariant = color(ThemeColor.DarkColorTertiary, ThemeColor.LightColorTertiary),
        secondary = color(ThemeColor.DarkColorPrimaryDark, ThemeColor.LightColorPrimaryDark),
        secondaryVariant = color(ThemeColor.DarkColorSecondary, ThemeColor.LightColorSecondary),
        background = color(ThemeColor.DarkColorBackground, ThemeColor.LightColorBackground),
        surface = color(ThemeColor.DarkColorSurface, ThemeColor.LightColorSurface),
        onPrimary = color(ThemeColor.DarkColorOnPrimary, ThemeColor.LightColorOnPrimary),
        onSecondary = color(ThemeColor.DarkColorOnSecondary, ThemeColor.LightColorOnSecondary),
        onSurface = color(ThemeColor.DarkColorOnSurface, ThemeColor.LightColorOnSurface),
        isLight = light,
    )
}

/**
 * Material theme with the palette of the EldeRioTheme attributes (overrides win), the font of
 * eldeRioFontFamily and, on TV, a fixed ripple alpha. The light palette is used when [compact].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EldeRioTheme(compact: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Here it only supplies isTV for the ripple below.
    val systemConfig = LocalMenuState.current
    val style = LocalEmptyStyle.current
    val defaultColors = MaterialTheme.colors
    // Dark and light colours are built once from the configured palette.
    val (lut, darkColors, lightColors) = remember {
        val lut = ThemeColor.ColorLut(context)
        Triple(lut, defaultColors.withPalette(lut, false), defaultColors.withPalette(lut, true))
    }
    // Switching compact swaps between the two palettes without rebuilding them.
    val colors = if (compact) lightColors else darkColors
    // Remembered with no key, so a later change of style.fontSize or of the theme attributes does
    // not rebuild the typography.
    val typography = remember {
        val attributes = context.obtainStyledAttributes(StyleableResources.EldeRioTheme)
        var fontFamily: FontFamily = FontFamily.Default
        try {
            // Falls back to the default font resource when the theme leaves the attribute unset.
            val resourceId = attributes.getResourceId(StyleableResources.EldeRioTheme_eldeRioFontFamily, FontResources.ard_player)
            // A value of -1 means there is no resource. getFont can also return null, and in both
            // cases the default family stays.
            val typeface: Typeface? = if (resourceId == -1) null else ResourcesCompat.getFont(context, resourceId)
            if (typeface != null) {
                fontFamily = FontFamily(typeface)
            }
        } catch (e: Exception) {
            EldeRioLog.error("[Utils]", "could not load configured font", e)
        } finally {
            // The TypedArray is recycled whether or not loading threw.
            attributes.recycle()
        }
        // Only body1 is customised. The other styles keep Material's defaults but use the chosen
        // default family.
        Typography(
            defaultFontFamily = fontFamily,
            body1 = TextStyle(fontSize = style.fontSize, fontWeight = FontWeight.Normal, lineHeight = 1.25.em),
        )
    }
    // The ripple takes the primary colour of the chosen palette. On TV it uses fixed alphas, and
    // elsewhere null leaves Material's default alpha.
    val ripple = RippleConfiguration(
        colors.primary,
        if (systemConfig.isTV) RippleAlpha(0.16f, 0.0f, 0.08f, 0.24f) else null
    )
    // The shapes of the enclosing MaterialTheme are kept.
    MaterialTheme(colors, typography, MaterialTheme.shapes) {
        // getLocal(context) names the local that children read the colour table from. A style with
        // iconSize 0.dp or an unspecified buttonFontSize falls back to 24.dp and 16.sp, while
        // DefaultEmptyStyle would give 48.dp and 18.sp.
        CompositionLocalProvider(
            LocalRippleConfiguration provides ripple,
            ThemeColor.ColorLut.getLocal(context) provides lut,
            LocalButtonDimensions provides ButtonDimensions(
                if (style.iconSize > 0.dp) style.iconSize else ButtonDimensions().iconSize,
                if (style.buttonFontSize.isSpecified()) style.buttonFontSize else ButtonDimensions().fontSize,
            ),
            content = content
        )
    }
}

private fun TextUnit.isSpecified() = this != TextUnit.Unspecified
