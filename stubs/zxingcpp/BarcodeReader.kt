// Stands in for zxing-cpp's BarcodeReader, whose native library loads on Android devices only: the members
// CodeAnalyzer calls, decoding a frame's luminance plane with zxing's Java port (com.google.zxing:core).
package zxingcpp

import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

class BarcodeReader(var options: Options = Options()) {
    enum class Format { DATA_MATRIX, EAN_13 }
    enum class TextMode { PLAIN, ESCAPED }
    class Options(
        var formats: Set<Format> = emptySet(), var textMode: TextMode = TextMode.PLAIN,
        var tryInvert: Boolean = false, var tryHarder: Boolean = false, var tryRotate: Boolean = false
    )
    class Result(val text: String?)

    /**
     * Returns at most one result and ignores tryRotate, unlike zxing-cpp, which can find several
     * barcodes and tries rotations.
     */
    fun read(image: ImageProxy): List<Result> {
        val plane = image.planes[0]
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
        val source = PlanarYUVLuminanceSource(bytes, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to options.formats.map { BarcodeFormat.valueOf(it.name) },
            DecodeHintType.TRY_HARDER to options.tryHarder, DecodeHintType.ALSO_INVERTED to options.tryInvert
        )
        val text = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (_: ReaderException) {
            return emptyList()
        }
        // zxing-cpp's escaped mode writes the group separator of GS1 codes as <GS>
        return listOf(Result(if (options.textMode == TextMode.ESCAPED) text.replace("\u001d", "<GS>") else text))
    }
}
