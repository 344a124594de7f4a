// Stands in for the camera device: a camera provider that takes the scanner's use cases, and frames
// (a luminance picture of a code the test draws with zxing's writer) handed to the bound analysis's analyzer.
package ru.cyvolor.homemedkit.stubs

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.LifecycleCameraProvider
import com.google.zxing.common.BitMatrix
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

object CameraStandIn {
    @Volatile
    var analysis: ImageAnalysis? = null

    // Binding keeps the analysis use case; the camera it returns has no controls (null)
    val provider = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LifecycleCameraProvider::class.java)) { _, method, args ->
        when (method.name) {
            "bindToLifecycle" -> analysis = (args[2] as Array<*>).filterIsInstance<ImageAnalysis>().firstOrNull()
            "unbind", "unbindAll" -> analysis = null
        }
        null
    } as LifecycleCameraProvider

    // Hands one frame to the analyzer the app set, on the executor it gave, as CameraX does (ImageAnalysis keeps both),
    // and waits until it is read, as a camera's next frame may be before the app draws again
    fun show(code: BitMatrix) {
        val analyzer = field("mSubscribedAnalyzer") as ImageAnalysis.Analyzer
        val read = CountDownLatch(1)
        (field("mSubscribedAnalyzerExecutor") as Executor).execute { analyzer.analyze(Frame(code)); read.countDown() }
        read.await()
    }

    private fun field(name: String) = ImageAnalysis::class.java.getDeclaredField(name).apply { isAccessible = true }.get(analysis)

    private class Frame(code: BitMatrix, private val margin: Int = 16) : ImageProxy {
        private val w = code.width + 2 * margin
        private val h = code.height + 2 * margin
        private val luminance = ByteArray(w * h) {
            val x = it % w - margin
            val y = it / w - margin
            if (x in 0 until code.width && y in 0 until code.height && code[x, y]) 0 else -1
        }

        override fun close() = Unit
        override fun getCropRect() = Rect(0, 0, w, h)
        override fun setCropRect(rect: Rect?) = Unit
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getImage(): Image? = null
        // Only the luminance plane is given, unlike a YUV_420_888 frame from CameraX, which has
        // three planes.
        override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = w
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        })
        override fun getImageInfo() = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = System.nanoTime()
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
    }
}
