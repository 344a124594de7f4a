/*
 * Describes display text as a literal, a string resource with format arguments, a plural resource
 * or a list of other texts, and turns it into a String either during composition or from a
 * Context. Both resolvers cover the same cases and recurse into nested texts, so list items and
 * format arguments may themselves be ResourceText.
 */
package ru.cyvolor.homemedkit.utils

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

sealed interface ResourceText {
    data class StaticString (val value: String) : ResourceText

    data class MultiString (val value: List<ResourceText>) : ResourceText

    class StringResource (
        @StringRes val resourceId: Int,
        vararg val args: Any
    ) : ResourceText

    /**
     * count picks the plural form, and args fill the format placeholders.
     */
    class PluralStringResource (
        @PluralsRes val resourceId: Int,
        val count: Int,
        vararg val args: Any
    ) : ResourceText

    @Composable
    fun asString() : String {
        return when (this) {
            is StaticString -> this.value
            is MultiString -> buildString {
                value.forEachIndexed { idx, text ->
                    append(text.asString())
                    // A space goes only between items, so [a, b] gives "a b" and an empty list
                    // gives an empty string.
                    if (idx < value.lastIndex) append(" ")
                }
            }
            is StringResource -> if (args.isEmpty()) {
                stringResource(resourceId)
            } else {
                // ResourceText arguments are resolved first so the format receives their strings,
                // while other arguments pass through unchanged.
                stringResource(resourceId, *args.map { if(it is ResourceText) it.asString() else it }.toTypedArray())
            }
            is PluralStringResource -> pluralStringResource(resourceId, count, *args)
        }
    }

    /**
     * Resolves the same cases outside composition, reading resources through the given Context.
     */
    fun asString(context: Context) : String {
        return when (this) {
            is StaticString -> this.value
            is MultiString -> buildString {
                value.forEachIndexed { idx, text ->
                    append(text.asString(context))
                    if (idx < value.lastIndex) append(" ")
                }
            }
            is StringResource -> if (args.isEmpty()) {
                context.getString(resourceId)
            } else {
                context.getString(resourceId, *args.map { if(it is ResourceText) it.asString(context) else it }.toTypedArray())
            }
            is PluralStringResource -> context.resources.getQuantityString(resourceId, count, *args)
        }
    }
}
