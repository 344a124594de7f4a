/*
 * Drives the Intakes screen under Robolectric. Each test writes rows straight into the database,
 * opens a tab, acts through the UI and then reads the database back. This is because a confirmed
 * or added dose should both record a taken and lower the medicine's stock.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.MainActivity
import ru.cyvolor.homemedkit.data.dto.Alarm
import ru.cyvolor.homemedkit.data.dto.Intake
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enums.DoseType

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class IntakesScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Epoch milliseconds of 12:00 on the date `days` away from today, in the device's zone:
     * noon(1) is tomorrow and noon(-1) is yesterday.
     */
    private fun noon(days: Long) = LocalDate.now().plusDays(days).atTime(12, 0)
        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Every medicine starts with 10.0 pieces in stock, and the insert's result serves as its id in
     * the other helpers.
     */
    private fun medicine(name: String) = runBlocking {
        database.medicineDAO().insert(Medicine(productName = name, prodAmount = 10.0, doseType = DoseType.PIECES))
    }

    private fun stock(id: Long) = runBlocking { database.medicineDAO().getById(id)!!.prodAmount }

    /**
     * The rows of the taken DAO's flow at the moment of the call, since only the flow's first
     * value is taken.
     */
    private fun takens() = runBlocking { database.takenDAO().getFlow("").first() }

    // The view model's writes resume on the main looper, which runs only when idling
    private fun until(condition: () -> Boolean) = rule.waitUntil(5000) { rule.waitForIdle(); condition() }

    private fun open(tab: String) {
        rule.onNodeWithText("Intakes").performClick()
        rule.onNodeWithText(tab).performClick()
    }

    @Test
    fun scheduleShowsDosesByDateAndMarksOneTaken() {
        val id = medicine("Aspirin")
        runBlocking {
            val intakeId = database.intakeDAO().insert(Intake(medicineId = id, startDate = LocalDate.now().format(Formatter.date)))
            // Two doses, 1.0 tomorrow and 2.0 three days from now, so the schedule shows one under
            // Tomorrow and one under a long localized date.
            database.alarmDAO().insert(listOf(Alarm(intakeId = intakeId, trigger = noon(1), amount = 1.0),
                Alarm(intakeId = intakeId, trigger = noon(3), amount = 2.0)))
        }
        open("Schedule")
        rule.waitUntilAtLeastOneExists(hasText("Tomorrow"))
        rule.onNodeWithText(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))).assertExists()
        // The first Aspirin entry is taken and confirmed, and its 1.0 piece brings stock from 10.0
        // to 9.0. After that one Aspirin entry remains, and the Past tab shows the 1 pcs dose as
        // taken.
        rule.onAllNodesWithText("Aspirin").onFirst().performClick()
        rule.onNodeWithText("Confirm").performClick()
        until { stock(id) == 9.0 }
        rule.waitUntil { rule.onAllNodesWithText("Aspirin").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Past").performClick()
        rule.waitUntilAtLeastOneExists(hasText("1 pcs\nTaken"))
    }

    @Test
    fun newTakenSuggestsLastAmountAndTakenIsDeleted() {
        val id = medicine("Ibuprofen")
        // Written through the DAO, so stock stays at 10.0; its amount of 2.5 is what the new-taken
        // dialog is expected to suggest for this medicine.
        runBlocking { database.takenDAO().insert(IntakeTaken(medicineId = id, productName = "Ibuprofen", amount = 2.5, trigger = noon(-1), taken = true)) }
        open("Past")
        rule.waitUntilAtLeastOneExists(hasText("Ibuprofen"))
        rule.onNodeWithText("Add", useUnmergedTree = true).performClick()
        // The name also shows in the list behind the dialog, so the match is narrowed to nodes
        // inside the dialog.
        val inDialog = hasText("Ibuprofen") and hasAnyAncestor(isDialog())
        rule.waitUntilAtLeastOneExists(inDialog)
        rule.onNode(inDialog).performClick()
        rule.waitUntilAtLeastOneExists(hasSetTextAction() and hasText("2.5"))
        // Found by its Amount label rather than its value, so the same field is still matched
        // after it is cleared.
        val amount = rule.onNode(hasSetTextAction() and hasText("Amount"))
        amount.performTextClearance()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Fill in the field").assertExists()
        amount.performTextInput("2.5")
        rule.onNodeWithText("Save").performClick()
        // Saving with 2.5 gives two takens of 2.5 and takes 2.5 from stock: 10.0 - 2.5 = 7.5.
        until { takens().size == 2 }
        assertEquals(listOf(2.5, 2.5), takens().map { it.amount })
        until { stock(id) == 7.5 }

        rule.onAllNodesWithText("Ibuprofen").onFirst().performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Confirm").performClick()
        until { takens().size == 1 }
    }
}
