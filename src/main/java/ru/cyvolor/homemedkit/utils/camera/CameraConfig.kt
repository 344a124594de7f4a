/*
 * Creates a CameraConfig for the composition and keeps it matched to the current use case,
 * lifecycle owner and result callback. A new controller is made only when useCase changes. Two
 * effects then pass it the latest callback and bind it to the lifecycle.
 */
package ru.cyvolor.homemedkit.utils.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun rememberCameraConfig(
    useCase: CameraConfig.UseCases,
    onResult: ((String) -> Unit)? = null,
): CameraConfig {
    val context = LocalContext.current
    val lifeCycleOwner = LocalLifecycleOwner.current
    val updatedOnResult = rememberUpdatedState(onResult)
    val controller = remember(useCase) { CameraConfig(context) }

    // Keyed on onResult so each new callback is handed over. A null callback makes no call.
    LaunchedEffect(controller, onResult) {
        updatedOnResult.value?.let {
            controller.setImageAnalyzer(it)
        }
    }

    LaunchedEffect(controller, lifeCycleOwner, useCase) {
        controller.bindCamera(lifeCycleOwner, useCase)
    }

    return controller
}
