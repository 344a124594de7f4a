package ru.cyvolor.homemedkit

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.key
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import ru.cyvolor.homemedkit.ui.navigation.Navigation
import ru.cyvolor.homemedkit.ui.theme.AppTheme
import ru.cyvolor.homemedkit.utils.Preferences

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turned on before setContent so the first frame already draws behind the system bars.
        enableEdgeToEdge()
        show()
    }

    // A deep link arriving while the activity runs replaces the intent Navigation reads
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must come before show(), since key(intent) reads the activity's current intent.
        setIntent(intent)
        show()
    }

    // Keyed by the intent: a new one composes the app anew (the same content lambda alone would not)
    private fun show() = setContent {
        key(intent) {
            AppTheme {
                // Preference screens read the same flow whose AUTO_SYNC value App watches.
                ProvidePreferenceLocals(Preferences.flow) {
                    Navigation()
                }
            }
        }
    }
}
