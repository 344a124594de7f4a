/*
 * Builds the app's Material colour scheme from the stored theme, the dynamic colour switch and the
 * OS version, and wraps content in it. It collects Preferences.flow, so a change made in settings
 * recolours the app without a restart. DARK_AMOLED uses the dark scheme with black background and
 * surface.
 */
package ru.cyvolor.homemedkit.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Theme

/**
 * Wallpaper-based dynamic colour schemes exist from Android 12 (API level S) onward.
 */
fun isDynamicColorAvailable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val preferences by Preferences.flow.collectAsState()
    // With no stored theme, the app follows the system.
    val theme = preferences.get<String>(Preferences.THEME)?.let { enumValueOf<Theme>(it) } ?: Theme.SYSTEM
    // Dynamic colour applies only when the OS supports it and the switch is explicitly on; a
    // missing value counts as off.
    val dynamic = isDynamicColorAvailable() && preferences.get<Boolean>(Preferences.DYNAMIC_COLOR) == true
    // DARK_AMOLED counts as dark here; its black overrides are applied after the scheme is picked.
    val dark = when (theme) {
        Theme.SYSTEM -> isSystemInDarkTheme()
        Theme.LIGHT -> false
        Theme.DARK, Theme.DARK_AMOLED -> true
    }
    val context = LocalContext.current
    // Dynamic schemes are checked before static ones, so dynamic colour with LIGHT gives
    // dynamicLightColorScheme. The chosen scheme then gets its background and surface set to black
    // for DARK_AMOLED.
    val scheme = when {
        dynamic && dark -> dynamicDarkColorScheme(context)
        dynamic -> dynamicLightColorScheme(context)
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }.let { if (theme == Theme.DARK_AMOLED) it.copy(background = Color.Black, surface = Color.Black) else it }
    MaterialTheme(colorScheme = scheme, content = content)
}
