/*
 * Scans camera frames for Data Matrix or EAN-13 codes and passes the text of the first code found
 * to the callback.
 */
package ru.cyvolor.homemedkit.utils.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import zxingcpp.BarcodeReader

class CodeAnalyzer(private val onResult: (String) -> Unit) : ImageAnalysis.Analyzer {

    private val reader = BarcodeReader()

    init {
        reader.options.formats =
            setOf(BarcodeReader.Format.DATA_MATRIX, BarcodeReader.Format.EAN_13)
        reader.options.textMode = BarcodeReader.TextMode.ESCAPED
        reader.options.tryInvert = true
        reader.options.tryHarder = true
        reader.options.tryRotate = true
    }

    override fun analyze(image: ImageProxy) {
        // use closes the frame even if reading throws, so CameraX can deliver the next frame.
        image.use {
            val result = reader.read(it)
                .firstOrNull()
            result?.text?.let {
                onResult(it)
            }
        }
    }
}
