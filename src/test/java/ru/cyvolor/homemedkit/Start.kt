/*
 * Starts MainActivity with the same MedicineService, camera and cloud hooks the tests use, so the
 * printed tree and screenshot reflect that setup. It asserts nothing.
 */
package ru.cyvolor.homemedkit

import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.cyvolor.homemedkit.stubs.CameraStandIn
import ru.cyvolor.homemedkit.stubs.MedicineService
import ru.cyvolor.homemedkit.stubs.useCloudStandIns
import ru.cyvolor.homemedkit.utils.camera.CameraConfig

/**
 * Starts the app: `mvn -q test -Dtest=Start`. Launches MainActivity under Robolectric, prints the
 * screen's semantics tree and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        MedicineService.use(rule.activity)
        CameraConfig.provider = { CameraStandIn.provider }
        useCloudStandIns(rule.activity)
        // Lets composition settle before the semantics tree is printed and the decor view is
        // drawn.
        rule.waitForIdle()
        println(rule.onRoot(useUnmergedTree = true).printToString())
        val view = rule.activity.window.decorView
        // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode on the class
        // is what makes draw produce real pixels under Robolectric.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        // Runs anything the draw posted to the main looper before the file is written.
        shadowOf(Looper.getMainLooper()).idle()
        // Setting a start.out system property puts the PNG in another directory.
        val out = File(System.getProperty("start.out", "target"), "start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $out")
    }
}
