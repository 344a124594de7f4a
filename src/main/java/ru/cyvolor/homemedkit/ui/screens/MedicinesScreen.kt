package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

@Composable
fun MedicinesScreen(onNavigateToIntakes: () -> Unit) {
    Text(stringResource(R.string.bottom_bar_medicines))
}
