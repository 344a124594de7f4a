/*
 * Runs one back-camera session for the preview plus either code analysis or photo capture, chosen
 * when the camera is bound. The preview's surface requests are published through a StateFlow for
 * the UI to draw into. Zoom, focus and torch act on the bound camera and do nothing while camera
 * is null, that is, before bindCamera binds and after it unbinds. Analyzer and capture callbacks
 * run on one background thread. The companion caches the camera provider and lets it be replaced.
 */
package ru.cyvolor.homemedkit.utils.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.LifecycleCameraProvider
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executors
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The back camera: preview, code analysis (scanner) or photo capture (card), torch, focus, zoom. */
class CameraConfig(private val context: Context) {
    /**
     * SCANNER binds image analysis and PHOTO binds image capture; the two are never bound
     * together.
     */
    enum class UseCases { SCANNER, PHOTO }

    /**
     * The newest surface request from the preview, or null before the camera first asks for one;
     * tapToFocus reads its resolution.
     */
    private val _surfaceRequests = MutableStateFlow<SurfaceRequest?>(null)
    val surfaceRequests: StateFlow<SurfaceRequest?> = _surfaceRequests

    /**
     * One thread is shared by the analysis and capture callbacks, so they run one at a time and
     * off the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Each new surface request replaces the previous value in the flow.
     */
    private val preview = Preview.Builder().build().apply { setSurfaceProvider { _surfaceRequests.value = it } }
    /**
     * While the analyzer is busy, only the newest frame is kept and older ones are dropped.
     */
    private val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
    private val capture = ImageCapture.Builder().build()
    /**
     * Set only between bindToLifecycle and unbind inside bindCamera.
     */
    private var camera: Camera? = null

    // Read: the zoom ratio; set: a pinch's relative change of it
    var zoom: Float
        get() = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
        set(change) {
            // Ignored when there is no camera or no zoom state yet.
            val state = camera?.cameraInfo?.zoomState?.value ?: return
            // Multiplies the current ratio and clamps it to the device's range. For example, ratio
            // 2.0 with a pinch change of 1.5 gives 3.0, which becomes 2.5 if the maximum is 2.5.
            camera?.cameraControl?.setZoomRatio((state.zoomRatio * change).coerceIn(state.minZoomRatio, state.maxZoomRatio))
        }

    // Double tap: zoom in halfway, or back out
    fun setZoom() {
        // Linear zoom runs from 0 to 1.
        val linear = camera?.cameraInfo?.zoomState?.value?.linearZoom ?: return
        // Any zoom above 0, including one left by a pinch, makes the next double tap zoom out
        // rather than in.
        camera?.cameraControl?.setLinearZoom(if (linear > 0f) 0f else 0.5f)
    }

    fun tapToFocus(offset: Offset) {
        // Without a surface resolution there is nothing to map the tap onto, so the call does
        // nothing.
        val size = _surfaceRequests.value?.resolution ?: return
        // The offset is read as a position inside a surface of the request's resolution, so
        // callers must pass it in that coordinate space.
        val point = SurfaceOrientedMeteringPointFactory(size.width.toFloat(), size.height.toFloat()).createPoint(offset.x, offset.y)
        // Builder(point) alone meters focus, exposure and white balance at the point.
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
    }

    fun enableTorch(on: Boolean) {
        // Does nothing while unbound; the torch state is not kept for the next bind.
        camera?.cameraControl?.enableTorch(on)
    }

    /**
     * Replaces any previous analyzer; frames reach it only while analysis is bound, that is, in
     * SCANNER mode.
     */
    fun setImageAnalyzer(onResult: (String) -> Unit) = analysis.setAnalyzer(executor, CodeAnalyzer(onResult))

    /**
     * Works only while capture is bound (PHOTO). onImage gets the ImageProxy on the executor
     * thread and, as CameraX requires, must close it; no error callback is overridden here.
     */
    fun takePicture(onImage: (ImageProxy) -> Unit) = capture.takePicture(executor, object : ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) = onImage(image)
    })

    // Binds until the caller's coroutine is cancelled (the composable leaves), then unbinds
    suspend fun bindCamera(lifecycleOwner: LifecycleOwner, useCase: UseCases) {
        // Resolved through the replaceable companion function, not directly from CameraX.
        val provider = provider(context)
        // Exactly two use cases per bind: the preview and the mode's one.
        val useCases = arrayOf(preview, if (useCase == UseCases.SCANNER) analysis else capture)
        try {
            // Binding to the lifecycle owner also starts and stops the camera with that owner.
            camera = provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, *useCases)
            // Suspends until cancelled; the cancellation then runs finally.
            awaitCancellation()
        } catch (_: IllegalArgumentException) {
            // No back camera
        } finally {
            // Unbinds only this session's use cases, on the cancelled path and on the no-camera
            // path alike.
            provider.unbind(*useCases)
            camera = null
        }
    }

    companion object {
        /**
         * Shared by all CameraConfig instances once created, so the provider is built only once.
         */
        private var cameraX: LifecycleCameraProvider? = null

        // Where cameras come from: CameraX on a device, a stand-in under tests
        var provider: suspend (Context) -> LifecycleCameraProvider = {
            cameraX ?: LifecycleCameraProvider.createInstance(it.applicationContext).also { cameraX = it }
        }
    }
}
