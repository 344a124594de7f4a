/*
 * When the effect is disposed, this undoes the full-screen intake window settings: it clears
 * keep-screen-on and allow-lock-while-screen-on. If the activity is null, nothing happens.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.os.Build
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult

class IntakeFullScreenDisposeEffect(private val activity: ComponentActivity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        // These activity setters exist only from API 27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity?.setTurnScreenOn(false)
            activity?.setShowWhenLocked(false)
        }
    }
}
