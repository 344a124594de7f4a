package ru.cyvolor.homemedkit.network

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.cyvolor.homemedkit.MainActivity
import ru.cyvolor.homemedkit.data.dto.Image
import ru.cyvolor.homemedkit.data.dto.Medicine
import ru.cyvolor.homemedkit.models.viewModels.MainViewModel
import ru.cyvolor.homemedkit.stubs.SignInService
import ru.cyvolor.homemedkit.stubs.useCloudStandIns
import ru.cyvolor.homemedkit.utils.di.database

@RunWith(RobolectricTestRunner::class)
class CloudSyncTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use queries WorkManager again. get() blocks until the list is ready.
     */
    private val work get() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(MainViewModel.SYNC_WORK).get()
    private lateinit var activity: ActivityController<MainActivity>

    private fun view(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    // The sign-in screen, opened by the settings sync row
    @Before
    fun start() {
        useCloudStandIns(app)
        activity = Robolectric.buildActivity(MainActivity::class.java, view("app://auth")).setup()
    }

    // The sign-in page, opened as a browser would: its redirect carries the code
    private fun signInPage(): String {
        rule.onNodeWithText("Yandex").performClick()
        val page = URL(shadowOf(activity.get()).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header of this first response is what gets
        // returned.
        page.instanceFollowRedirects = false
        return page.getHeaderField("Location")
    }

    private fun await(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun signIn() {
        activity.newIntent(view(signInPage()))
        await("Signed in with Yandex")
    }

    private fun sync(item: String) {
        // Ids of earlier runs are recorded so the wait only counts the run started by this click.
        val before = work.map { it.id }
        rule.onNodeWithText(item).performClick()
        // WorkManager starts the worker on the main thread
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); work.any { it.id !in before && it.state.isFinished } }
        // single fails if the click started more than one run.
        assertEquals(WorkInfo.State.SUCCEEDED, work.single { it.id !in before }.state)
    }

    @Test
    fun codeWithItsVerifierSignsIn_otherVerifierIsRefused() {
        // Each call starts a new sign-in. The code from the first one is refused with "Error" and
        // no token, while the code from the latest one signs in.
        val first = signInPage()
        val second = signInPage()
        activity.newIntent(view(first))
        await("Error")
        assertNull(Cloud.token)
        activity.newIntent(view(second))
        await("Signed in with Yandex")
        assertTrue(SignInService.valid(Cloud.token))
    }

    @Test
    fun uploadThenDownloadRestoresMedicinesAndPhotos() {
        val photo = File(app.filesDir, "1_product.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        runBlocking {
            val dao = database.medicineDAO()
            dao.insertImages(listOf(Image(medicineId = dao.insert(Medicine(productName = "Aspirin")), num = 0, path = photo.name)))
            dao.insert(Medicine(productName = "Ibuprofen"))
        }
        signIn()
        sync("Upload to the cloud")
        // Tables and photo are removed so the download has to restore both. The LEFT JOIN yields
        // "null" for the medicine that has no image.
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        photo.delete()
        sync("Download from the cloud")
        val rows = database.openHelper.readableDatabase.query(
            "SELECT productName, image FROM medicines LEFT JOIN images ON medicineId = medicines.id ORDER BY medicines.id"
        ).use { List(it.count) { i -> it.moveToPosition(i); "${it.getString(0)} ${it.getString(1)}" } }
        assertEquals(listOf("Aspirin 1_product.jpg", "Ibuprofen null"), rows)
        assertArrayEquals(byteArrayOf(1, 2, 3), photo.readBytes())
    }

    @Test
    fun expiredTokenIsRefreshedOnce_finishedSyncShowsSuccess() {
        signIn()
        val token = Cloud.token
        SignInService.expire()
        // The refresh count is read just before the upload, so the assertion requires exactly one
        // refresh during it and a new, valid token afterwards.
        val refreshes = SignInService.refreshes.get()
        sync("Upload to the cloud")
        assertEquals(refreshes + 1, SignInService.refreshes.get())
        assertTrue(Cloud.token != token && SignInService.valid(Cloud.token))
        await("Sync complete")
    }
}
