package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

@Composable
fun KitIconButtonPencil(onClick: () -> Unit) =
    IconButton(onClick) { Icon(painterResource(R.drawable.vector_edit), stringResource(R.string.text_edit)) }

@Composable
fun KitIconButtonTrashCan(onClick: () -> Unit) =
    IconButton(onClick) { Icon(painterResource(R.drawable.vector_delete), stringResource(R.string.text_delete)) }
