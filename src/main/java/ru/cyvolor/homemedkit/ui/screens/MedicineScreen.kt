package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel

@Composable
fun MedicineScreen(model: MedicineViewModel, onNavigateToMedicines: () -> Unit, onNavigateToIntake: (Long) -> Unit) {
    Text(stringResource(R.string.text_medicine_description))
}
