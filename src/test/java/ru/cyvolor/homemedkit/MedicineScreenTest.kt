/*
 * Robolectric UI tests for the medicine card: creating a medicine with validation and kits,
 * editing, the expiry and opened date pickers, gallery images and deletion. Each test checks
 * results in the app database through the DAO and in the activity's files directory. Waits go
 * through until, which idles the main looper on every poll and gives up after 5 seconds. Gallery
 * picks are answered by registering bytes for a URI and returning that URI as the started
 * activity's result.
 */
package ru.cyvolor.homemedkit

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.utils.di.database

@RunWith(RobolectricTestRunner::class)
class MedicineScreenTest {
    /**
     * Launches MainActivity before each test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so the DAO is looked up from the shared database on each use.
     */
    private val dao get() = database.medicineDAO()
    /**
     * The directory the card writes its image files into, as the image tests check.
     */
    private val files get() = rule.activity.filesDir

    // From the medicines list: Add, or a stored medicine's row
    private fun open(name: String = "Add") {
        // A clickable node with the given text somewhere below it, so the whole row is matched
        // rather than the label alone.
        val item = hasClickAction() and hasAnyDescendant(hasText(name))
        // The unmerged tree is searched, so text inside merged rows is still found.
        until { rule.onAllNodes(item, true).fetchSemanticsNodes().isNotEmpty() }
        // Invokes the click action directly on the matched node.
        rule.onNode(item, true).performSemanticsAction(SemanticsActions.OnClick)
        // Waits until the row is gone, which shows the card has replaced the list.
        until { rule.onAllNodes(item, true).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Robolectric's main looper does not run on its own, so each poll idles it first to let
     * pending UI work and posted coroutines run.
     */
    private fun until(done: () -> Boolean) = rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); done() }
    /**
     * Runs a suspend read, such as a DAO query, blocking on each poll and tests its result.
     */
    private fun <T> until(read: suspend () -> T, done: (T) -> Boolean) = until { done(runBlocking { read() }) }
    /**
     * Waits until at least one node shows the text.
     */
    private fun shows(text: String) = until { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun newMedicineNeedsNameAndIsSavedWithKitsThenReadOnly() {
        // Stores a kit first, then builds the expected kit from the returned id and the title.
        val kit = runBlocking { database.kitDAO().insert(Kit(title = "Home")).let { Kit(it, "Home") } }
        open()
        // Saving without a name must show the validation message and store nothing.
        rule.onNodeWithContentDescription("Save").performClick()
        rule.onNodeWithText("Fill in the field").assertExists()
        // Id 1 is checked because it is the first medicine inserted in this test.
        assertNull(runBlocking { dao.getById(1) })

        rule.onNodeWithText("Product name").performTextInput("Aspirin")
        // Scrolls to the kits field and opens its picker; the "Save" at 717 confirms the picker,
        // and the content-description Save at 718 saves the card.
        rule.onNodeWithText("Kits").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        shows("Home")
        rule.onNodeWithText("Home").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithContentDescription("Save").performClick()
        // The full model must list exactly the one stored kit.
        until({ dao.getFullById(1) }) { it?.kits == listOf(kit) }
        assertEquals("Aspirin", runBlocking { dao.getById(1) }?.productName)
        // A visible Menu shows the card went back to read-only after saving.
        rule.onNodeWithContentDescription("Menu").assertExists()
    }

    @Test
    fun editSavedChangesStoredRow() {
        // Inserts the row directly so the card opens in read-only mode.
        val id = runBlocking { dao.insert(Medicine(productName = "Aspirin")) }
        open("Aspirin")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Edit").performClick()
        // Finds the name field by its current text and replaces that text.
        rule.onNodeWithText("Aspirin").performTextReplacement("Aspirin forte")
        rule.onNodeWithContentDescription("Save").performClick()
        until({ dao.getById(id) }) { it?.productName == "Aspirin forte" }
    }

    @Test
    fun expiryMonthAndOpenedDayArePickedInTheirDialogs() {
        val id = runBlocking { dao.insert(Medicine(productName = "Aspirin")) }
        // Expected values below are worked out from the current date at run time.
        val today = LocalDate.now()
        // A sync snackbar can cover the choices
        val choose = { text: String -> rule.onNodeWithText(text).performScrollTo().performSemanticsAction(SemanticsActions.OnClick) }
        // Once the card shows the stored medicine, read-only
        val edit = {
            until { listOf(hasContentDescription("Menu"), hasText("Aspirin")).all { rule.onAllNodes(it).fetchSemanticsNodes().isNotEmpty() } }
            rule.onNodeWithContentDescription("Menu").performClick()
            rule.onNodeWithText("Edit").performClick()
        }
        // Opens the card and switches it to edit mode before using the date dialogs.
        open("Aspirin")
        edit()
        choose("Expiry date")
        // Picks the second clickable node beside the current year's label; the expected value at
        // 757 uses the following year.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("${today.year}")))[1].performClick()
        rule.onNodeWithText("Mar").performClick()
        rule.onNodeWithText("Save").performClick()
        choose("Opened")
        // Finds day 10 of the shown month by its full spoken date text, searching the unmerged
        // tree.
        rule.onNodeWithText(today.withDayOfMonth(10).format(DateTimeFormatter.ofPattern("MMMM d, yyyy")), true).performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithContentDescription("Save").performClick()
        // Expected expiry: the last second of March of next year in the local zone, in seconds.
        // The stored milliseconds are divided by 1000 to compare with it.
        val endOfMarch = LocalDate.of(today.year + 1, 3, 31).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond()
        // The opened date is expected as day 10 at UTC midnight in milliseconds, unlike the
        // expiry's local end of month.
        val tenth = today.withDayOfMonth(10).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        until({ dao.getById(id) }) { it?.expDate?.div(1000) == endOfMarch && it.packageOpenedDate == tenth }

        // Edits again to clear the opened date.
        edit()
        choose("Opened")
        rule.onNodeWithText("Clear").performClick()
        rule.onNodeWithContentDescription("Save").performClick()
        // A cleared opened date is stored as -1.
        until({ dao.getById(id) }) { it?.packageOpenedDate == -1L }
    }

    // Set image from the gallery, which hands back a picture under the uri
    private fun pick(uri: Uri) {
        // A 64 by 64 PNG serves as the gallery picture.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Makes the content resolver return these bytes for the URI.
        shadowOf(rule.activity.contentResolver).registerInputStream(uri, png.toByteArray().inputStream())
        rule.onNodeWithContentDescription("Set image").performClick()
        rule.onNodeWithText("Choose from gallery").performClick()
        val shadow = shadowOf(rule.activity)
        // Answers the activity started by the gallery choice with OK and the URI, as a real picker
        // would.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun galleryImageIsCompressedIntoFileAndListed() {
        open()
        pick(Uri.parse("content://gallery/photo"))
        // The image file is written without waiting for the card to be saved.
        rule.waitUntil(5000) { files.list().orEmpty().isNotEmpty() }
        // single() fails unless exactly one file was written.
        val image = files.list()!!.single()

        rule.onNodeWithText("Product name").performTextInput("Aspirin")
        rule.onNodeWithContentDescription("Save").performClick()
        // The saved medicine must list that file name as its only image.
        until({ dao.getFullById(1) }) { it?.images == listOf(image) }
    }

    // A gallery without display names: the photo's row lacks the column, the other query finds no row
    private val nameless = object : ContentProvider() {
        override fun onCreate() = true
        // Whatever projection is asked for, "/none" gets an empty cursor and every other path gets
        // one row holding only the size 64.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (uri.path == "/none") MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME))
            else MatrixCursor(arrayOf(OpenableColumns.SIZE)).apply { addRow(arrayOf(64)) }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun galleryImagesWithoutDisplayNameAreNamedByTime() {
        ShadowContentResolver.registerProviderInternal("nameless", nameless)
        open()
        // Picks twice and waits each time for the file count to reach index + 1, so the second
        // pick starts only after the first file exists.
        listOf("photo", "none").forEachIndexed { index, path ->
            pick(Uri.parse("content://nameless/$path"))
            until { files.list().orEmpty().size == index + 1 }
        }
        // Both files must be named as digits followed by ".png".
        assertTrue(files.list()!!.all { it.matches(Regex("\\d+\\.png")) })
    }

    @Test
    fun deleteRemovesRowAndUnsharedFile() {
        // Creates two files, each holding its own name as content.
        val (own, shared) = listOf("own.jpg", "shared.jpg").map { File(files, it).apply { writeText(it) } }
        val id = runBlocking {
            val other = dao.insert(Medicine(productName = "Ibuprofen"))
            dao.insert(Medicine(productName = "Aspirin")).also {
                // Aspirin refers to both files, and Ibuprofen refers to the shared one below.
                dao.updateImages(listOf(Image(medicineId = it, num = 0, path = own.name), Image(medicineId = it, num = 1, path = shared.name)))
                dao.updateImages(listOf(Image(medicineId = other, num = 0, path = shared.name)))
            }
        }
        open("Aspirin")
        rule.onNodeWithContentDescription("Menu").performClick()
        rule.onNodeWithText("Delete").performClick()
        // The second Delete confirms in the dialog opened by the first.
        rule.onNodeWithText("Delete").performClick()
        // Waits until the row is gone and the file only Aspirin used has been removed.
        until({ dao.getById(id) }) { it == null && !own.exists() }
        // The shared file must stay, because Ibuprofen still refers to it.
        assertTrue(shared.exists())
    }
}
