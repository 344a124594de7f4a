package ru.cyvolor.homemedkit

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import me.zhanghai.compose.preference.ProvidePreferenceLocals
import ru.cyvolor.homemedkit.ui.navigation.Navigation
import ru.cyvolor.homemedkit.ui.theme.AppTheme
import ru.cyvolor.homemedkit.utils.Preferences

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        show()
    }

    // A deep link arriving while the activity runs replaces the intent Navigation reads
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        show()
    }

    private fun show() = setContent {
        AppTheme {
            ProvidePreferenceLocals(Preferences.flow) {
                Navigation()
            }
        }
    }
}
