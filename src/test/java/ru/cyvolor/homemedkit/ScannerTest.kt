package ru.cyvolor.homemedkit

import android.Manifest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.google.zxing.BarcodeFormat
import com.google.zxing.datamatrix.DataMatrixWriter
import java.io.File
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvolor.homemedkit.stubs.CameraStandIn
import ru.cyvolor.homemedkit.stubs.MedicineService
import ru.cyvolor.homemedkit.utils.camera.CameraConfig

@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // Scan from the medicines list opens the scanner
    @Before
    fun start() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        CameraStandIn.analysis = null
        CameraConfig.provider = { CameraStandIn.provider }
        MedicineService.use(rule.activity)
        val scan = hasClickAction() and hasAnyDescendant(hasText("Scan"))
        rule.waitUntil(5000) { rule.onAllNodes(scan, true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(scan, true).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun scan(code: String) {
        rule.waitUntil(5000) { CameraStandIn.analysis != null }
        CameraStandIn.show(DataMatrixWriter().encode(code, BarcodeFormat.DATA_MATRIX, 120, 120))
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun dataMatrixOpensCardFilledFromService() {
        scan("010460123456789021Q7XW3PL9\u001d93dGVz")
        waitFor("Ibuprofen 200 mg")
        rule.onNodeWithText("Film-coated tablets").assertExists()
        rule.waitUntil(5000) { listOf("ibuprofen-1.png", "ibuprofen-2.png").all { File(rule.activity.filesDir, it).isFile } }
    }

    @Test
    fun unknownCodeThenServiceDownShowErrors() {
        scan("010460000000000021AAAA")
        waitFor("Code not found")
        MedicineService.use(rule.activity, "http://127.0.0.1:1")
        rule.onNodeWithText("No").performClick()
        scan("010460000000000021AAAA")
        waitFor("Connection error")
    }
}
