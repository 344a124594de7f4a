package ru.cyvolor.homemedkit.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.MedicineDatabase

@Composable
fun IntakeFullScreen(id: Long, date: Long, amount: Double, onBack: (() -> Unit)?) {
    Text(stringResource(R.string.text_do_intake))
}

fun onConfirmAll(
    scope: CoroutineScope,
    manager: NotificationManagerCompat,
    onBack: () -> Unit,
    activity: ComponentActivity,
    context: Context,
    database: MedicineDatabase
) = Unit
