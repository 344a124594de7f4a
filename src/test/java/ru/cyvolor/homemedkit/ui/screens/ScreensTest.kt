/*
 * Starts MainActivity under Robolectric with native graphics, so the screen is really drawn and
 * its pixels can be read. Tests seed medicines through the DAOs and find nodes by their text
 * combined with a trait, such as being selectable or sitting in a dialog. They judge list order by
 * comparing top edges and check outcomes in Preferences or the database.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.AndroidContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.cyvolor.homemedkit.MainActivity
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enums.Page
import ru.cyvolor.homemedkit.utils.enums.Theme

/** The medicines list and the settings, driven from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Requires the selectable trait the bottom tabs carry, to pick the tab among nodes with the
     * same text.
     */
    private fun tab(text: String) = rule.onNode(hasText(text) and isSelectable())
    private fun inDialog(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isDialog()))
    /**
     * Scrolls the screen's single scrollable container until the row is composed, then looks the
     * row up; onNode fails if there is not exactly one scrollable node.
     */
    private fun setting(text: String) =
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)).let { rule.onNodeWithText(text) }
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Top edge in root coordinates: a smaller value is higher on the screen, so comparing two tops
     * gives their order in a list.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
    /**
     * Waits for idle, then sends back through the activity's dispatcher on the UI thread, so the
     * callbacks the app registered receive it.
     */
    private fun back() = rule.waitForIdle().also { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }

    @Test
    fun medicinesListSearchSortOpen() {
        runBlocking {
            database.medicineDAO().insert(Medicine(productName = "Paracetamol"))
            // The list is expected to show the alias. Ascending order puts Nurofen above
            // Paracetamol, Z to A reverses it, and the query par leaves only Paracetamol.
            database.medicineDAO().insert(Medicine(productName = "Ibuprofen", nameAlias = "Nurofen"))
        }
        rule.waitUntil { shown("Paracetamol") }
        assertTrue(top("Nurofen") < top("Paracetamol"))
        rule.onNodeWithContentDescription("Sorting").performClick()
        rule.onNodeWithText("Z to A").performClick()
        rule.waitForIdle()
        assertTrue(top("Paracetamol") < top("Nurofen"))
        rule.onNode(hasSetTextAction()).performTextInput("par")
        rule.waitUntil { !shown("Nurofen") }
        rule.onNodeWithText("Paracetamol").performClick()
        // Opening a medicine is judged by leaving the list: the test waits until no node reads
        // Scan.
        rule.waitUntil { !shown("Scan") }
    }

    @Test
    fun sortingSettingReordersTheListShownAfterIt() {
        runBlocking { listOf("Analgin", "Zinc").forEach { database.medicineDAO().insert(Medicine(productName = it)) } }
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
        rule.waitUntil { shown("Zinc") }
        // Analgin comes before Zinc by default; once Z to A is chosen in Settings, the list
        // reached from the Medicines tab must be reversed.
        assertTrue(top("Analgin") < top("Zinc"))
        tab("Settings").performClick()
        setting("Sorting").performClick()
        inDialog("Z to A").performClick()
        tab("Medicines").performClick()
        rule.waitUntil { shown("Zinc") }
        assertTrue(top("Zinc") < top("Analgin"))
    }

    @Test
    fun backOnMedicinesAsksToExitWhenConfirmExitIsOn() {
        tab("Settings").performClick()
        // The first click turns confirmExit off, which shows it starts on; the second click turns
        // it back on before back is tested.
        setting("Confirm exit").performClick()
        assertFalse(Preferences.confirmExit)
        setting("Confirm exit").performClick()
        tab("Medicines").performClick()
        back()
        rule.onNodeWithText("Exit the app?").assertExists()
        rule.onNodeWithText("No").performClick()
        rule.waitUntil { !shown("Exit the app?") }
        assertFalse(rule.activity.isFinishing)

        tab("Settings").performClick()
        // With confirmExit off again, back on Medicines finishes the activity without asking.
        setting("Confirm exit").performClick()
        tab("Medicines").performClick()
        back()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun darkThemeAndIntakesStartPage() {
        Robolectric.setupContentProvider(AndroidContextProvider::class.java) // the library dialogs' texts
        tab("Settings").performClick()
        setting("Theme").performClick()
        inDialog("Dark").performClick()
        setting("Start page").performClick()
        inDialog("Intakes").performClick()
        assertEquals(Theme.DARK, Preferences.theme)
        assertEquals(Page.INTAKES, Preferences.startPage)

        // Recreating the activity applies the saved preferences: the Intakes tab must be selected
        // on start and the theme must be dark.
        rule.activityRule.scenario.recreate()
        tab("Intakes").assertIsSelected()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The decor view is drawn into a bitmap, and a centre pixel with a luminance below 0.2 (on
        // a 0 to 1 scale) counts as dark.
        assertTrue(Color.luminance(bitmap.getPixel(view.width / 2, view.height / 2)) < 0.2f)
    }

    @Test
    fun kitsAddedRenamedMovedDeleted() {
        tab("Settings").performClick()
        setting("Kits").performClick()
        listOf("Home", "Car", "Work").forEach {
            inDialog("Add").performClick()
            rule.onNode(hasSetTextAction()).performTextInput(it)
            rule.onNodeWithText("Save").performClick()
            rule.waitUntil { shown(it) }
        }
        rule.onAllNodesWithContentDescription("Edit")[0].performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("House")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil { shown("House") }

        rule.onNodeWithContentDescription("Sorting").performClick()
        // Sorting switches to reordering, and this is a drag. The first move goes one pixel past
        // touch slop so it counts as dragging, and the second lifts Work by its own height above
        // Car, giving House, Work, Car.
        rule.onNodeWithText("Work").performTouchInput {
            down(center)
            moveBy(Offset(0f, -viewConfiguration.touchSlop - 1f))
            moveBy(Offset(0f, -height.toFloat()))
            up()
        }
        rule.onNodeWithContentDescription("Sorting").performClick()
        // The third Delete now belongs to Car, which the drag moved last, so House and Work keep
        // positions 0 and 1.
        rule.onAllNodesWithContentDescription("Delete")[2].performClick()
        rule.onNodeWithText("Delete this kit?").assertExists()
        rule.onNodeWithText("Delete").performClick()

        val dao = database.kitDAO()
        rule.waitUntil { runBlocking { dao.getFlow().first() }.size == 2 }
        assertEquals(listOf("House" to 0L, "Work" to 1L), runBlocking { dao.getFlow().first() }.map { it.title to it.position })
    }
}
