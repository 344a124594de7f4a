package ru.cyvolor.homemedkit.utils.camera

import android.content.Context
import androidx.camera.core.SurfaceRequest
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CameraConfig(private val context: Context) {
    enum class UseCases { SCANNER, PHOTO }

    private val _surfaceRequests = MutableStateFlow<SurfaceRequest?>(null)
    val surfaceRequests: StateFlow<SurfaceRequest?> = _surfaceRequests

    var zoom: Float = 1f

    fun setZoom() = Unit

    fun tapToFocus(offset: Offset) = Unit

    fun setImageAnalyzer(onResult: (String) -> Unit) = Unit

    suspend fun bindCamera(lifecycleOwner: LifecycleOwner, useCase: UseCases) = Unit
}
