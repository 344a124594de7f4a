/*
 * Adapts a two-argument key function to the lazy list's index-only key lambda by looking up
 * items[index].
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.dto.Kit

/** `key` для элемента списка аптечек. */
class KitsManagerItemKey(
    private val key: (index: Int, item: Kit) -> Any,
    private val items: List<Kit>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
