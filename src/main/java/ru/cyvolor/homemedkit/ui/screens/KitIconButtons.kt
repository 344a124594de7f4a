package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.ui.elements.VectorIcon

@Composable
fun KitIconButtonPencil(onClick: () -> Unit) = IconButton(onClick) { VectorIcon(R.drawable.vector_edit) }

@Composable
fun KitIconButtonTrashCan(onClick: () -> Unit) = IconButton(onClick) { VectorIcon(R.drawable.vector_delete) }
