/*
 * Shows the back camera preview and scans its frames for QR codes, passing each decoded URL to a
 * listener. When the view attaches to a window, it waits for the CameraX provider and then, on the
 * main thread, binds preview and analysis to the supplied lifecycle owner. Detaching clears the
 * analyzer and closes the ML Kit scanner. The caller must set cameraLifecycle before the provider
 * is ready. A URL seen again within the timeout is ignored, and the torch setting is reapplied
 * once the camera binds.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import logging.Logger

class QrScanningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreviewView(
    context, attrs, defStyleAttr
) {
    /**
     * Receives decoded QR URLs on the main thread; while it is null, codes are still marked as
     * seen but are dropped.
     */
    var listener: Listener? = null
        set
    private val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    /**
     * Must be non-null when the camera provider becomes ready, or setUpCamera throws
     * IllegalArgumentException.
     */
    var cameraLifecycle: LifecycleOwner? = null
        set

    interface Listener {
        fun onQrCode(url: Uri)
    }

    init {
        setImplementationMode(ImplementationMode.COMPATIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.log("QrScanningView attached")
        // The runnable runs on the main thread once the provider future completes, so the get()
        // call in setUpCameraFromFuture returns without blocking.
        cameraProviderFuture.addListener(
            onCameraProviderReady(this), ContextCompat.getMainExecutor(context)
        )
    }

    /**
     * Null until the camera has been bound; torch changes made before then are only stored in
     * torchEnabled.
     */
    private var cameraControl: CameraControl? = null

    private var imageAnalysis: ImageAnalysis? = null

    private var qrCodeAnalyzer: QrCodeAnalyzer? = null

    override fun onDetachedFromWindow() {
        // Each attach builds a new analyzer and scanner, so the old ones are released here rather
        // than reused.
        imageAnalysis?.clearAnalyzer()
        qrCodeAnalyzer?.close()
        imageAnalysis = null
        qrCodeAnalyzer = null
        super.onDetachedFromWindow()
    }

    var torchEnabled = false
        set(value) {
            field = value
            cameraControl?.enableTorch(value)
        }

    /**
     * Sets up an image analyser on the camera
     * The analyser checks each frame for a Uri and passes it to the listener
     */
    private fun setUpCamera(cameraProvider: ProcessCameraProvider) {

        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        val imageAnalyzer = ImageAnalysis.Builder()
            // Only look at the latest frame
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()


        val analyzer = QrCodeAnalyzer()
        imageAnalyzer.setAnalyzer(
            ContextCompat.getMainExecutor(context), analyzer
        )
        imageAnalysis = imageAnalyzer
        qrCodeAnalyzer = analyzer

        val preview = Preview.Builder()
            .build()
        preview.setSurfaceProvider(surfaceProvider)

        val cameraLifecycleOwner = cameraLifecycle
            ?: throw IllegalArgumentException(
                "QrScanningView must be provided a lifecycle owner"
            )

        // Preview and analysis share this single binding, which CameraX ties to the lifecycle
        // owner's state.
        val camera = cameraProvider.bindToLifecycle(
                cameraLifecycleOwner,
                cameraSelector,
                imageAnalyzer,
                preview
        )

        this.cameraControl = camera.cameraControl

        // Applies a torch value set before binding, since the setter could not reach the camera
        // then.
        camera.cameraControl.enableTorch(torchEnabled)
    }

    /**
     * Produces a Uri from a QR code, using ML Kit
     */
    inner class QrCodeAnalyzer : ImageAnalysis.Analyzer {

        // 256 is Barcode.FORMAT_QR_CODE: only QR codes are looked for.
        private val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()

        private val client: BarcodeScanner = BarcodeScanning.getClient(options)

        fun close() {
            client.close()
        }

        /**
         * Milliseconds during which a URL that was already delivered is ignored.
         */
        private val timeout = 5000L

        /**
         * True when the URL has no recorded deadline or its deadline has passed; with a deadline
         * of 6000, a frame at 6000 is still ignored and one at 6001 is delivered.
         */
        private fun isAfterTimeout(url: String) =
            timeoutMap[url]?.let { it < System.currentTimeMillis() } != false

        /**
         * Example: a URL delivered at 1000 ms gets deadline 6000 ms; the entry is overwritten only
         * when the URL is delivered again.
         */
        private fun markTimeout(url: String) {
            timeoutMap[url] = System.currentTimeMillis() + timeout
        }

        private val timeoutMap = mutableMapOf<String, Long>()

        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image ?: return
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            // ML Kit accepts JPEG and YUV_420_888 frames at 0, 90, 180 or 270 degrees.
            val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)
            // Every outcome closes the ImageProxy; without that, KEEP_ONLY_LATEST would deliver no
            // further frames.
            client.process(inputImage)
                .addOnCanceledListener {
                    imageProxy.close()
                }
                .addOnFailureListener {
                    imageProxy.close()
                }
                .addOnSuccessListener { barcodes ->
                    val source = barcodes.firstOrNull()?.url?.url
                    // Very rudimentary duplicate detection mechanism
                    if (source != null && isAfterTimeout(source)) {
                        // Only the first barcode in the frame counts, and only if ML Kit parsed it
                        // as a URL; its deadline is stored before the listener runs.
                        markTimeout(source)
                        val uri = Uri.parse(source)
                        listener?.onQrCode(uri)
                    }
                    imageProxy.close()
                }
        }
    }

    companion object {

        /**
         * The Runnable holds the view itself, so setup targets this instance even though the
         * helper lives in the companion.
         */
        private fun onCameraProviderReady(view: QrScanningView): Runnable {
            return Runnable {
                setUpCameraFromFuture(view)
            }
        }

        /**
         * Helper to set up the camera from the CameraProvider future
         */
        private fun setUpCameraFromFuture(
            view: QrScanningView
        ) {
            view.cameraProviderFuture.get().also { cameraProvider ->
                view.setUpCamera(cameraProvider)
            }
        }
    }
}
