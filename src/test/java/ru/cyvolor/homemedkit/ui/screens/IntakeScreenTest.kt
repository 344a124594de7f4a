/*
 * Drives the intake editor through MainActivity. open reaches the editor from the medicine's card
 * or from the intakes list. The tests fill in the fields and save. doses, the sorted trigger times
 * of alarms scheduled for AlarmReceiver, is then compared with the list that expected computes,
 * and the stored intake rows are checked too.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.MainActivity
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.receivers.AlarmReceiver
import ru.cyvolor.homemedkit.receivers.alarmsOf
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.di.database

@RunWith(RobolectricTestRunner::class)
class IntakeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Lazy, so the medicine is inserted only when open first reads it.
     */
    private val medicineId by lazy { runBlocking { database.medicineDAO().insert(Medicine(productName = "Aspirin", prodAmount = 10.0)) } }
    /**
     * Queried again on every access, on Dispatchers.IO.
     */
    private val intakes get() = runBlocking(Dispatchers.IO) { database.intakeDAO().getAll() }
    /**
     * Sorted so the list can be compared with expected's output. That output runs day by day, with
     * times in the order given, ascending in every test here.
     */
    private val doses get() = alarmsOf(AlarmReceiver::class.java).map { it.triggerAtTime }.sorted()

    private fun shows(node: SemanticsMatcher) = rule.waitUntil(5000) { rule.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }

    // A new intake from the medicine's card; a stored one from the intakes list
    private fun open(stored: Boolean = false) {
        medicineId
        if (stored) {
            rule.onNodeWithText("Intakes").performClick()
            rule.onNodeWithText("List").performClick()
        }
        shows(hasText("Aspirin"))
        rule.onNodeWithText("Aspirin").performClick()
        if (!stored) {
            shows(hasContentDescription("Reminders"))
            rule.onNodeWithContentDescription("Reminders").performClick()
        }
        // The editor counts as open once an editable "Amount" field is shown.
        shows(hasText("Amount") and hasSetTextAction())
    }

    /**
     * index picks among fields sharing a label, for example the second "Time" field that "Add"
     * creates.
     */
    private fun type(label: String, text: String, index: Int = 0) =
        rule.onAllNodes(hasText(label) and hasSetTextAction())[index].performScrollTo().performTextInput(text)

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    // Doses from today on, past ones left out
    private fun expected(days: Long, times: List<String>, on: (LocalDate) -> Boolean = { true }) =
        (0 until days).map { LocalDate.now().plusDays(it) }.filter(on).flatMap { day ->
            times.map { day.atTime(LocalTime.parse(it)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        }.filter { it > System.currentTimeMillis() }

    @Test
    fun dailyIntakeSchedulesItsDosesAndDeletingCancelsThem() {
        open()
        type("Amount", "1")
        type("Time", "08:00")
        click("Add")
        type("Time", "20:00", 1)
        type("Period", "3")
        rule.onNodeWithText("Save").performClick()
        val expected = expected(3, listOf("08:00", "20:00"))
        // Waits for the count, then requires the exact trigger times.
        rule.waitUntil(5000) { doses.size == expected.size }
        assertEquals(expected, doses)
        val id = intakes.single().intakeId
        runBlocking { assertEquals(listOf("08:00" to 1.0, "20:00" to 1.0), database.intakeDAO().getById(id)!!.time.map { it.time to it.amount }) }

        // Two back presses leave the editor and then the card, so open(stored = true) can reach
        // the intakes tab.
        repeat(2) { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }
        open(stored = true)
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Confirm").performClick()
        rule.waitUntil(5000) { intakes.isEmpty() }
        assertTrue(doses.isEmpty())
        // No taken triggers remain for the deleted intake.
        runBlocking { assertEquals(emptyList<Long>(), database.takenDAO().getTakenTriggers(id)) }
    }

    @Test
    fun weeklyIntakeIsScheduledOnlyOnTheChosenDays() {
        val days = setOf(DayOfWeek.MONDAY, DayOfWeek.THURSDAY)
        open()
        type("Amount", "1")
        type("Time", "09:30")
        click("By days of the week")
        click("Mon")
        click("Thu")
        type("Period", "14")
        rule.onNodeWithText("Save").performClick()
        // Over 14 days each chosen weekday comes up twice, so at most four doses are expected.
        val expected = expected(14, listOf("09:30")) { it.dayOfWeek in days }
        rule.waitUntil(5000) { doses.size == expected.size }
        assertEquals(expected, doses)
    }

    @Test
    fun timeAndPeriodArePickedInTheirDialogs() {
        val month = LocalDate.now().withDayOfMonth(1)
        // Matches a text as a substring, inside a dialog only. Days are found by labels in the
        // "MMMM d, yyyy" format.
        val inDialog = { text: String -> rule.onNode(hasText(text, true) and hasAnyAncestor(isDialog())) }
        val day = { n: Int -> inDialog(month.withDayOfMonth(n).format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))) }
        open()
        type("Amount", "1")
        // Clicks the clickable node next to the "Time" label to open the picker, then chooses hour
        // 21, switches to minutes and chooses 30.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Time")), true).performClick()
        rule.onNodeWithContentDescription("21 hours").performClick()
        rule.onNodeWithContentDescription("Select minutes", true).performClick()
        rule.onNodeWithContentDescription("30 minutes").performClick()
        inDialog("Save").performClick()
        rule.onNode(hasText("Time") and hasSetTextAction()).assertTextContains("21:30")
        rule.onNode(hasText("Period") and hasSetTextAction()).performScrollTo()
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Period")), true).performClick()
        // The range starts today: today again closes it, then a new range is picked
        day(LocalDate.now().dayOfMonth).performClick()
        // The range from the 10th to the 12th counts its days inclusively, so Period shows 3.
        day(10).performClick()
        day(12).performClick()
        inDialog("Save").performClick()
        rule.onNode(hasText("Period") and hasSetTextAction()).assertTextContains("3")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5000) { intakes.isNotEmpty() }
        runBlocking(Dispatchers.IO) {
            val intake = database.intakeDAO().getById(intakes.single().intakeId)!!
            assertEquals(listOf("21:30"), intake.time.map { it.time })
            // Start and final dates are stored as text in Formatter.date format.
            assertEquals(listOf(10, 12).map { month.withDayOfMonth(it).format(Formatter.date) }, listOf(intake.startDate, intake.finalDate))
        }
    }

    @Test
    fun emptyAmountIsRefused() {
        open()
        type("Time", "08:00")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Fill in the field").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(intakes.isEmpty())
        assertTrue(doses.isEmpty())
    }
}
