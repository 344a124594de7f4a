/*
 * Checks that every kind of ResourceText used here gives the same English text whether read inside
 * a composition with asString() or outside it with asString(context). The kinds are a plain
 * string, a resource formatted with another resource among its arguments, a plural for 3, and a
 * MultiString, whose parts come out joined by a space.
 */
package ru.cyvolor.homemedkit.utils

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.R

@RunWith(RobolectricTestRunner::class)
class ResourceTextTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun givesTheSameTextInCompositionAndWithAContext() {
        val texts = listOf(
            ResourceText.StaticString("Aspirin"),
            ResourceText.StringResource(R.string.text_intake_time, ResourceText.StringResource(R.string.bottom_bar_medicines), "2", "pcs"),
            ResourceText.PluralStringResource(R.plurals.intake_times_a_day, 3, 3),
            ResourceText.MultiString(listOf(ResourceText.StaticString("a"), ResourceText.StringResource(R.string.text_yes)))
        )
        val composed = mutableListOf<String>()
        rule.setContent { texts.forEach { composed += it.asString() } }
        rule.waitForIdle()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(listOf("Aspirin", "Take Medicines: 2 pcs", "3 times a day", "a Yes"), texts.map { it.asString(context) })
        // Only the first pass is compared, since recomposition could append further entries.
        assertEquals(texts.map { it.asString(context) }, composed.take(texts.size))
    }
}
