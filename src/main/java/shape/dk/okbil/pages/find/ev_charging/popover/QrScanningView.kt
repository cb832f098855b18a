package shape.dk.okbil.pages.find.ev_charging.popover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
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
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import config.ConfigStore
import logging.Logger
import app.measurement.EventBuilder
import encoding.EventType
import encoding.ImageEvent
import encoding.InputFormat
import encoding.InputSource
import encoding.LoggingFactory
import encoding.LoggingHolder
import encoding.MetricLogger
import app.encoding.MlKitLoggingOptions
import events.ImageEventBuilder
import imaging.InputImage
import lifecycle.BarcodeScannerOptions
import lifecycle.ItemsObserver
import logging.LogEventPriority
import mlkit.common.HandlerTaskRunner
import mlkit.common.MlKitContext
import mlkit.TaskLock
import model.ModelFiveFactory
import scanner.BarcodeDetector
import app.parking.component.ComponentRegistry
import scanner.TaskConfig
import tasks.LogTask
import java.util.Objects
import java.util.concurrent.TimeUnit

class QrScanningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreviewView(
    context, attrs, defStyleAttr
) {
    var listener: Listener? = null
        set
    private val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    var cameraLifecycle: LifecycleOwner? = null
        set

    interface Listener {
        fun onQrCode(url: Uri)
    }

    init {
        // COMPATIBLE makes PreviewView draw through a TextureView rather than a SurfaceView.
        setImplementationMode(ImplementationMode.COMPATIBLE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.log("QrScanningView attached")
        // Camera setup runs on the main thread once the provider future completes, so
        // cameraLifecycle must be set by then or setUpCamera throws.
        cameraProviderFuture.addListener(
            onCameraProviderReady(this), ContextCompat.getMainExecutor(context)
        )
    }

    private var cameraControl: CameraControl? = null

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

        // Frames arriving while analyze is still running are dropped; only the newest waits.
        val imageAnalyzer = ImageAnalysis.Builder()
            // Only look at the latest frame
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()


        imageAnalyzer.setAnalyzer(
            ContextCompat.getMainExecutor(context), QrCodeAnalyzer()
        )

        val preview = Preview.Builder()
            .build()
        preview.setSurfaceProvider(surfaceProvider)

        // Fails setup when no lifecycle owner was assigned before the camera provider became
        // ready.
        val cameraLifecycleOwner = cameraLifecycle
            ?: throw IllegalArgumentException(
                "QrScanningView must be provided a lifecycle owner"
            )

        // The camera opens and closes with cameraLifecycleOwner's lifecycle.
        val camera = cameraProvider.bindToLifecycle(
                cameraLifecycleOwner,
                cameraSelector,
                imageAnalyzer,
                preview
        )

        this.cameraControl = camera.cameraControl

        camera.cameraControl.enableTorch(torchEnabled)
    }

    /**
     * Produces a Uri from a QR code, using ML Kit
     */
    inner class QrCodeAnalyzer : ImageAnalysis.Analyzer {

        private val options = BarcodeScannerOptions(256, null)

        private val client: ItemsObserver

        /**
         * Builds the barcode client from ML Kit's component registry; requireNonNull fails early
         * if a component is missing.
         */
        init {
            val component = MlKitContext.getInstance().get(ComponentRegistry::class.java)
            Objects.requireNonNull(component)
            val detector = component.factory.create(options) as BarcodeDetector
            val executorSelector = component.executorSelector
            Objects.requireNonNull(executorSelector)
            val executor = executorSelector.provider.get()
            val scannerLogger = ModelFiveFactory.create(TaskConfig.create())
            client = BarcodeScannerImpl(options, detector, executor, scannerLogger)
        }

        private val timeout = 5000L

        /**
         * True when the url was never seen or its deadline has passed. Example: seen at 1000 ms
         * gives deadline 6000; the same url at 4000 is ignored, at 6001 accepted.
         */
        private fun isAfterTimeout(url: String) =
            timeoutMap[url]?.let { it < System.currentTimeMillis() } != false

        private fun markTimeout(url: String) {
            timeoutMap[url] = System.currentTimeMillis() + timeout
        }

        private val timeoutMap = mutableMapOf<String, Long>()

        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image ?: return
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            // Builds the input image and logs its construction
            val startTime = SystemClock.elapsedRealtime()
            Preconditions.checkNotNull(mediaImage, "Please provide a valid image")
            // True only for 0, 90, 180 or 270.
            val validRotation = if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180) {
                rotationDegrees == 270
            } else {
                true
            }
            Preconditions.checkArgument(
                validRotation,
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
            )
            Preconditions.checkArgument(
                mediaImage.format == 256 || mediaImage.format == 35,
                "Only JPEG and YUV_420_888 are supported now"
            )
            val planes = mediaImage.planes
            val imageSize: Int
            val inputImage: InputImage
            // JPEG frames are decoded and rotated upright here, so the InputImage carries rotation
            // 0.
            if (mediaImage.format == 256) {
                imageSize = mediaImage.planes[0].buffer.limit()
                Preconditions.checkArgument(mediaImage.format == 256, "Only JPEG and YUV_420_888 are supported now")
                val jpegPlanes = mediaImage.planes
                if (jpegPlanes == null || jpegPlanes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val buffer = jpegPlanes[0].buffer
                // Rewinds so the whole buffer is read from the start, even if earlier reads moved
                // its position.
                buffer.rewind()
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
                val width = mediaImage.width
                val height = mediaImage.height
                val rotatedBitmap = if (rotationDegrees == 0) {
                    Bitmap.createBitmap(bitmap, 0, 0, width, height)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
                }
                inputImage = InputImage(rotatedBitmap, 0)
            } else {
                // Rewinds each plane so the scanner reads every plane from its start.
                for (plane in planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                inputImage = InputImage(mediaImage, mediaImage.width, mediaImage.height, rotationDegrees)
                // Estimates the YUV 4:2:0 size as the first plane plus half again for chroma.
                // Example: a limit of 307200 gives 460800.
                imageSize = mediaImage.planes[0].buffer.limit() * 3 / 2
            }
            val format = mediaImage.format
            val height = mediaImage.height
            val width = mediaImage.width
            LoggingHolder.factory
            // The logger is built under the LoggingHolder lock; the factory is created once and
            // reused.
            val metricLogger = synchronized(LoggingHolder::class.java) {
                val enableFirelog: Boolean? = true
                val priority = LogEventPriority.VERY_LOW
                Objects.requireNonNull(priority, "Null firelogEventPriority")
                val firelogEventType: Int? = 0
                // Enabled only when "vision-common" is in LoggingHolder.enabledLibraries.
                val enableClearcut: Boolean? = LoggingHolder.enabledLibraries.contains("vision-common")
                var missing = ""
                if (enableClearcut == null) {
                    missing += " enableClearcut"
                }
                if (enableFirelog == null) {
                    missing += " enableFirelog"
                }
                if (firelogEventType == null) {
                    missing += " firelogEventType"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missing")
                }
                val loggingOptions =
                    MlKitLoggingOptions("vision-common", enableClearcut!!, true, priority, firelogEventType!!)
                synchronized(LoggingHolder::class.java) {
                    if (LoggingHolder.factory == null) {
                        LoggingHolder.factory = LoggingFactory()
                    }
                    LoggingHolder.factory.create(loggingOptions) as MetricLogger
                }
            }
            val constructionDuration = SystemClock.elapsedRealtime() - startTime
            val eventType = EventType.INPUT_IMAGE_CONSTRUCTION
            Objects.requireNonNull(metricLogger)
            val now = SystemClock.elapsedRealtime()
            // Logs at most once every 30 seconds per event type
            if (metricLogger.lastLogTimes[eventType] == null ||
                now - metricLogger.lastLogTimes[eventType]!! > TimeUnit.SECONDS.toMillis(30L)
            ) {
                // Example: logged at 10000 ms, later frames skip logging until elapsed time passes
                // 40000 ms.
                metricLogger.lastLogTimes[eventType] = now
                val imageEventBuilder = ImageEventBuilder()
                imageEventBuilder.inputFormat = when (format) {
                    -1 -> InputFormat.BITMAP
                    35 -> InputFormat.YUV_420_888
                    842094169 -> InputFormat.YV12
                    16 -> InputFormat.NV16
                    17 -> InputFormat.NV21
                    else -> InputFormat.UNKNOWN_FORMAT
                }
                imageEventBuilder.inputSource = InputSource.ANDROID_MEDIA_IMAGE
                // Clears the sign bit so each logged field is non-negative; -1 becomes 2147483647.
                imageEventBuilder.imageByteSize = imageSize and 0x7fffffff
                imageEventBuilder.imageHeight = height and 0x7fffffff
                imageEventBuilder.imageWidth = width and 0x7fffffff
                imageEventBuilder.durationMs = constructionDuration and 0x7fffffffffffffffL
                imageEventBuilder.rotationDegrees = rotationDegrees and 0x7fffffff
                val imageEvent = ImageEvent(imageEventBuilder)
                val eventBuilder = EventBuilder()
                eventBuilder.imageEvent = imageEvent
                val config = ConfigStore(eventBuilder)
                TaskLock.lock
                HandlerTaskRunner.INSTANCE.execute(LogTask(metricLogger, config, eventType))
            }
            // Every outcome closes imageProxy; with keep-only-latest, no further frame arrives
            // until it is closed.
            client.loadItems(inputImage)
                .addOnCanceledListener {
                    imageProxy.close()
                }
                .addOnFailureListener {
                    imageProxy.close()
                }
                .addOnSuccessListener { barcodes ->
                    val source = barcodes.firstOrNull()?.source?.url?.value
                    // Very rudimentary duplicate detection mechanism
                    if (source != null && isAfterTimeout(source)) {
                        // Sets the url's deadline to now plus 5000 ms before notifying, so repeat
                        // frames of the same code are suppressed.
                        markTimeout(source)
                        val uri = Uri.parse(source)
                        listener?.onQrCode(uri)
                    }
                    imageProxy.close()
                }
        }
    }

    companion object {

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
            // get() does not block here, because this runs only after the future has completed.
            view.cameraProviderFuture.get().also { cameraProvider ->
                view.setUpCamera(cameraProvider)
            }
        }
    }
}
