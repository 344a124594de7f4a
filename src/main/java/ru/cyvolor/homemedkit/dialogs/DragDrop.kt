package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

class DragDropState(val state: LazyListState, private val onMove: (Int, Int) -> Unit) {
    var draggingItemIndex: Int? = null
}

@Composable
fun LazyItemScope.DraggableItem(dragState: DragDropState, index: Int, content: @Composable (isDragging: Boolean) -> Unit) =
    content(index == dragState.draggingItemIndex)
