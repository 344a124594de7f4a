/*
 * Content-type lambda for the kits list: every valid index yields null, and an out-of-range index
 * throws.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.dto.Kit

/** `contentType` для элемента списка аптечек. */
class KitsManagerItemType(
    private val items: List<Kit>,
) : (Int) -> Kit? {
    override fun invoke(index: Int): Kit? {
        items[index]
        return null
    }
}
