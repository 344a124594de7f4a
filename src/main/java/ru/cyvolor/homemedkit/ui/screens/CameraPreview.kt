/*
 * Shows the live camera feed and sends touch gestures to the camera config. Nothing is drawn until
 * a surface request has arrived. A pinch writes each event's zoom change factor to `zoom`. A tap
 * is converted into camera-surface coordinates and passed to `tapToFocus`. A double tap calls
 * `setZoom()` with no argument.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.camera.compose.CameraXViewfinder
import androidx.camera.viewfinder.compose.MutableCoordinateTransformer
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.cyvolor.homemedkit.utils.camera.CameraConfig

@Composable
fun CameraPreview(cameraConfig: CameraConfig, modifier: Modifier = Modifier) {
    // The flow is collected only while the lifecycle is at least STARTED.
    val surfaceRequest by cameraConfig.surfaceRequests.collectAsStateWithLifecycle()
    val zoomState = rememberTransformableState { _, zoomChange, _, _ ->
        cameraConfig.zoom = zoomChange
    }

    val coordinateTransformer = remember { MutableCoordinateTransformer() }
    val focusHandler = remember(cameraConfig) { cameraConfig::tapToFocus }
    // The gesture block is keyed only on the transformer, so it reads the latest handler through
    // this state instead of restarting gesture detection.
    val updatedFocusHandler by rememberUpdatedState(focusHandler)

    // A local copy lets the null check smart-cast the delegated value.
    val request = surfaceRequest

    if (request != null) {
        CameraXViewfinder(
            surfaceRequest = request,
            modifier = modifier
                .transformable(state = zoomState)
                .pointerInput(coordinateTransformer) {
                    // Tap offsets arrive in view coordinates, and the transformer that the
                    // viewfinder keeps updated maps them to surface coordinates.
                    detectTapGestures(
                        onTap = { tapCoords ->
                            updatedFocusHandler(with(coordinateTransformer) { tapCoords.transform() })
                        },
                        onDoubleTap = {
                            cameraConfig.setZoom()
                        }
                    )
                },
            coordinateTransformer = coordinateTransformer
        )
    }
}
