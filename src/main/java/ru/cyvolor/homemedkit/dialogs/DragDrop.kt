/*
 * Lets a lazy list be reordered by dragging. dragContainer feeds the list's drag gestures to
 * DragDropState, which finds the item under the finger and follows its centre. It calls onMove
 * each time that centre enters a neighbour's slot, then calls onDrop once when a drag that held an
 * item ends or is cancelled. DraggableItem draws the held item above the others, shifted by
 * offset, while the rest animate into their new places.
 */
package ru.cyvolor.homemedkit.dialogs

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/** Reorders a lazy list by dragging: onMove(from, to) as the item passes its neighbours, onDrop at the end. */
class DragDropState(val state: LazyListState, private val onMove: (Int, Int) -> Unit, private val onDrop: () -> Unit) {
    /**
     * Index of the held item, or null when none is held. It changes to the target index after each
     * onMove, so it follows the item's slot as the list reorders.
     */
    var draggingItemIndex by mutableStateOf<Int?>(null)
        private set
    /**
     * start is the held item's offset when the drag began, and delta is the sum of movements since
     * then, so start + delta is where the item's top edge should be drawn.
     */
    private var start = 0
    private var delta by mutableFloatStateOf(0f)

    /**
     * Searches only the visible items, and a null index matches none of them.
     */
    private fun item(index: Int?) = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }

    // Distance of the dragged item from its slot
    val offset: Float
        get() = item(draggingItemIndex)?.let { start + delta - it.offset } ?: 0f

    /**
     * A press outside every visible item leaves draggingItemIndex null, and the drag then moves
     * nothing.
     */
    fun onDragStart(y: Float) {
        state.layoutInfo.visibleItemsInfo.firstOrNull { y.toInt() in it.offset..it.offset + it.size }?.let {
            draggingItemIndex = it.index
            start = it.offset
        }
    }

    fun onDrag(dy: Float) {
        delta += dy
        val item = item(draggingItemIndex) ?: return
        // Finds the centre of the held item where the finger has taken it. For example, start 100,
        // delta 50 and size 60 give 180, which lies in a neighbour at offset 160 with size 60, so
        // that neighbour's index becomes the target.
        val middle = (start + delta + item.size / 2).toInt()
        state.layoutInfo.visibleItemsInfo.firstOrNull { it.index != item.index && middle in it.offset..it.offset + it.size }?.let {
            onMove(item.index, it.index)
            draggingItemIndex = it.index
        }
    }

    /**
     * Runs after both end and cancel; onDrop fires only if an item was held.
     */
    fun onDragEnd() {
        if (draggingItemIndex != null) onDrop()
        draggingItemIndex = null
        delta = 0f
    }
}

/**
 * Keyed on dragState, so a new state object restarts the gesture handling.
 */
fun Modifier.dragContainer(dragState: DragDropState) = pointerInput(dragState) {
    detectDragGestures(
        onDragStart = { dragState.onDragStart(it.y) },
        onDragEnd = dragState::onDragEnd,
        onDragCancel = dragState::onDragEnd
    ) { change, amount ->
        change.consume()
        // Only the vertical part of the movement is used. The change is consumed above so that
        // other pointer handlers treat it as used.
        dragState.onDrag(amount.y)
    }
}

@Composable
fun LazyItemScope.DraggableItem(dragState: DragDropState, index: Int, content: @Composable (isDragging: Boolean) -> Unit) {
    val dragging = index == dragState.draggingItemIndex
    // The held item skips animateItem and is raised with zIndex so it stays on top; the other
    // items animate as onMove reorders them.
    Box(if (dragging) Modifier.zIndex(1f).graphicsLayer { translationY = dragState.offset } else Modifier.animateItem()) {
        content(dragging)
    }
}
