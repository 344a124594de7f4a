/*
 * Opens MainActivity on the full-screen intake deep link for taken records created by pending,
 * then checks that taking the dose finishes the activity. After that, the records must be taken,
 * the stock lowered and every notification gone.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyvolor.homemedkit.MainActivity
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.dto.IntakeTaken
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.utils.di.context
import ru.cyvolor.homemedkit.utils.di.database
import ru.cyvolor.homemedkit.utils.enums.DoseType

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class IntakeFullScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Inserted when the test instance is built, so every test refers to this one medicine.
     */
    private val medicineId = runBlocking {
        database.medicineDAO().insert(Medicine(productName = "Aspirin", prodAmount = 10.0, doseType = DoseType.PIECES))
    }

    // A dose waiting to be taken, with its reminder as AlarmReceiver posts it
    private fun pending() = runBlocking {
        database.takenDAO().insert(IntakeTaken(medicineId = medicineId, productName = "Aspirin", amount = 1.5))
    }.also {
        // The notification id is the takenId as an Int, and its extras carry the takenId and the
        // medicine id.
        NotificationManagerCompat.from(context).notify(
            it.toInt(), NotificationCompat.Builder(context, "intakes").setSmallIcon(R.drawable.ic_launcher_notification)
                .setExtras(bundleOf("takenId" to it, "id" to medicineId, "" to 1.5)).build()
        )
    }

    private fun launch(takenId: Long): MainActivity {
        // The link carries the takenId, the medicine id, an amount of 1.5 and date 0.
        val link = "app://notification/full_screen_intake?takenId=$takenId&medicineId=$medicineId&amount=1.5&date=0"
        val scenario = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).setData(Uri.parse(link)))
        rule.waitUntilAtLeastOneExists(hasText("Aspirin"), 5000)
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        return activity
    }

    /**
     * Idles inside the condition so the UI's reaction to the click can run before isFinishing is
     * checked.
     */
    private fun leaves(activity: MainActivity) = rule.waitUntil(5000) { rule.waitForIdle(); activity.isFinishing }

    private fun assertTaken(vararg takenIds: Long) = runBlocking {
        takenIds.forEach { assertTrue(database.takenDAO().getById(it)!!.taken) }
        // The stock must be 10 - 1.5 × n: 8.5 for one dose and 7.0 for two.
        assertEquals(10.0 - 1.5 * takenIds.size, database.medicineDAO().getById(medicineId)!!.prodAmount, 0.0)
        assertTrue(NotificationManagerCompat.from(context).activeNotifications.isEmpty())
    }

    @Test
    fun showsDoseAndLeavesWhenTaken() {
        val takenId = pending()
        val activity = launch(takenId)
        rule.onNodeWithText("1.5 pcs").assertExists()
        // The screen keeps the display on, and with a single pending dose there is no "Take all".
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        rule.onNodeWithText("Take all").assertDoesNotExist()
        rule.onNodeWithText("Taken").performClick()
        leaves(activity)
        assertTaken(takenId)
    }

    @Test
    fun takeAllWithTwoPending() {
        val first = pending()
        val second = pending()
        // Launched for the second record, "Take all" also takes the first.
        val activity = launch(second)
        rule.onNodeWithText("Take all").performScrollTo().performClick()
        leaves(activity)
        assertTaken(first, second)
    }
}
