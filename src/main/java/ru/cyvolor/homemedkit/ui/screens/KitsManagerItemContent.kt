/*
 * Renders one row of the kits list inside a lazy list and wraps it in DraggableItem so the row
 * animates while it is dragged. The row's shape comes from its position and the size of the list
 * in listState. orderingState decides whether the leading slot shows a drag handle or an edit
 * button, and it hides the trailing delete button while ordering. Tapping edit writes the kit into
 * kitState and then sets showState to true, and deletion is handed to onDelete.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.dialogs.DragDropState
import ru.cyvolor.homemedkit.dialogs.DraggableItem

/** Содержимое элемента списка аптечек: сегментированный список с поддержкой drag-n-drop. */
class KitsManagerItemContent(
    private val items: List<Kit>,
    private val dragState: DragDropState,
    private val listState: MutableState<List<Kit>>,
    private val orderingState: MutableState<Boolean>,
    private val showState: MutableState<Boolean>,
    private val kitState: MutableState<Kit>,
    private val onDelete: (Kit) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // items is indexed directly, so index must lie within items or this throws.
        val item = items[index]
        DraggableItem(dragState = dragState, index = index) { isDragging ->
            val currentList = listState.value
            // The segmented shape depends on the row index and the size of the current listState
            // list rather than items, so the end rows get the shapes of the list as it is now.
            val listShape = ListItemDefaults.segmentedShapes(
                index = index,
                count = currentList.size
            )
            val scale = animateFloatAsState(
                targetValue = if (isDragging) 1.05f else 1f,
            )
            val elevation = animateDpAsState(
                targetValue = if (isDragging) 8.dp else 0.dp,
            )
            val rotateX = animateFloatAsState(
                targetValue = if (isDragging) 20f else 0f,
            )
            val rotateY = animateFloatAsState(
                targetValue = if (isDragging) -10f else 0f,
            )
            // A zIndex of 1 while dragging draws the lifted row above its neighbours, so its
            // scale, tilt and shadow are not covered.
            val zIndex = if (isDragging) 1f else 0f
            Box(
                modifier = Modifier
                    .zIndex(zIndex)
                    .graphicsLayer {
                        rotationX = rotateX.value
                        rotationY = rotateY.value
                        scaleX = scale.value
                        scaleY = scale.value
                        shadowElevation = elevation.value.toPx()
                        // Clipping to the row's segmented shape keeps the scaled and tilted
                        // content, and its shadow outline, inside the row's own corners.
                        clip = true
                        shape = listShape.shape
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                val editMode = orderingState.value
                SegmentedListItem(
                    onClick = {},
                    shapes = listShape,
                    leadingContent = {
                        if (editMode) Icon(painterResource(R.drawable.dragger), null)
                        else KitIconButtonPencil {
                            // kitState is set before showState, so anything that reacts to
                            // showState already sees the selected kit.
                            kitState.value = item
                            showState.value = true
                        }
                    },
                    trailingContent = {
                        if (!orderingState.value)
                            KitIconButtonTrashCan { onDelete(item) }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                    content = { Text(text = item.title) },
                )
            }
        }
    }
}
