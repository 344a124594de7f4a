/*
 * Robolectric UI tests that feed generated barcode images to MainActivity's scanner and check the
 * screens each scan leads to. The @Before method start runs before every test. It grants the
 * camera permission, clears CameraStandIn.analysis, sets CameraConfig.provider to CameraStandIn's
 * provider, points MedicineService at the activity and then taps Scan. scan only works after that
 * click, because it waits for the scanner to set an analysis. waitFor then polls for the text the
 * lookup should put on screen.
 */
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
import com.google.zxing.MultiFormatWriter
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
        // Clearing this means scan's wait cannot pass on an analysis left over from an earlier
        // test.
        CameraStandIn.analysis = null
        CameraConfig.provider = { CameraStandIn.provider }
        MedicineService.use(rule.activity)
        // Matches any clickable node that has a "Scan" text below it. The true argument on the
        // calls below searches the unmerged tree.
        val scan = hasClickAction() and hasAnyDescendant(hasText("Scan"))
        rule.waitUntil(5000) { rule.onAllNodes(scan, true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(scan, true).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun scan(code: String, format: BarcodeFormat = BarcodeFormat.DATA_MATRIX) {
        rule.waitUntil(5000) { CameraStandIn.analysis != null }
        // ZXing encodes the code as a 120×120 bit matrix in the given format, and
        // CameraStandIn.show receives that matrix.
        CameraStandIn.show(MultiFormatWriter().encode(code, format, 120, 120))
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun dataMatrixOpensCardFilledFromService() {
        scan("010460123456789321Q7XW3PL9\u001d93dGVz")
        waitFor("Ibuprofen 200 mg")
        rule.onNodeWithText("Film-coated tablets").assertExists()
        rule.waitUntil(5000) { listOf("ibuprofen-1.png", "ibuprofen-2.png").all { File(rule.activity.filesDir, it).isFile } }
    }

    @Test
    fun ean13OpensCardFilledFromService() {
        scan("4607001234562", BarcodeFormat.EAN_13)
        waitFor("Paracetamol syrup 120 mg/5 ml")
        rule.onNodeWithText("Syrup").assertExists()
    }

    @Test
    fun unknownCodeThenServiceDownShowErrors() {
        scan("010460000000000021AAAA")
        waitFor("Code not found")
        // The service now points at port 1 on the loopback, so the second lookup of the same code
        // ends in "Connection error" instead of "Code not found". The prompt is answered "No"
        // before scanning again.
        MedicineService.use(rule.activity, "http://127.0.0.1:1")
        rule.onNodeWithText("No").performClick()
        scan("010460000000000021AAAA")
        waitFor("Connection error")
    }
}
