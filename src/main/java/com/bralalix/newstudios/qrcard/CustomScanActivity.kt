/*
 * Runs a camera QR scanning screen and turns each decoded string into an action: a QR login
 * request, an app link, a scheme URL, a web page, or an "invalid" dialog. Scanning is single-shot,
 * so startBarcodeScanning arms the scanner for one result, and paths that want another scan re-arm
 * it from a dialog's OK button. Images picked from the album are decoded off the main thread and
 * go through the same handleScanResult path, but without finishing the screen. CaptureManager gets
 * every lifecycle and permission callback it needs to drive the camera. The loginPending flag and
 * the single messageDialog field are state shared across these paths.
 */
package com.bralalix.newstudios.qrcard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraSettings
import com.ns.module.common.ApiConfig
import com.ns.module.common.activity.NSPermissionCheckActivity
import com.ns.module.common.bean.QrLoginPayload
import com.ns.module.common.bean.QrLoginScanResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.AppLinkHandler
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.util.AppRouter

import app.route.WebRouter
import app.stats.LoginNavigator

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements View.OnClickListener itself, so the back, my-QR-code and album views share one
 * onClick handler.
 */
class CustomScanActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var captureManager: CaptureManager
    private lateinit var barcodeScannerView: DecoratedBarcodeView
    private lateinit var viewfinderView: CornerViewfinderView
    private lateinit var ivBack: ImageView
    private lateinit var llMyQrCode: View
    private lateinit var llAlbum: View
    /**
     * Set to true when the login request is sent, and cleared by its response, error or finish
     * callbacks. While it is true, requestQrLogin returns at once, so repeated scans cannot send a
     * second request.
     */
    private var loginPending: Boolean = false
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private var loginRequest: MagicApiRequest<QrLoginScanResult>? = null
    /**
     * Holds the dialog currently shown by showMessageDialog, or null once that dialog is
     * dismissed.
     */
    private var messageDialog: AlertDialog? = null

    private val storagePermissions: Array<String> = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Passed to requestPermissions in checkStoragePermission. onRequestPermissionsResult forwards
     * results without checking this code.
     */
    private val requestCode: Int = 1

    /**
     * Compared against QrLoginScanResult.status. Any other value, including a null result, takes
     * the invalid branch.
     */
    private val scannedStatus = "SCANNED"
    private val expiredStatus = "EXPIRED"

    /**
     * Created on first use, which in onCreate is the setListener call.
     */
    private val mediaHelper: MediaPickerImpl by lazy {
        MediaPickerImpl.fromActivity(this)
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it shows a rationale
     * dialog or asks the system, and returns false, so the caller has to try again after the user
     * responds.
     */
    private fun checkStoragePermission(): Boolean {
        return when {
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED -> true

            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) -> {
                // A non-cancelable dialog. OK opens this app's settings page through
                // openAppSettings, and Cancel only closes it.
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.request_permission))
                    .setMessage(getString(R.string.request_permission_message))
                    .setPositiveButton(R.string.ok) { dialog, _ -> openAppSettings(this, dialog) }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> cancelPermissionDialog(dialog) }
                    .setCancelable(false)
                    .create()
                    .show()
                false
            }

            else -> {
                ActivityCompat.requestPermissions(this, storagePermissions, requestCode)
                false
            }
        }
    }

    /**
     * Called in onCreate before the first startBarcodeScanning, so the QR decoder factory and the
     * focus and metering settings are in place when decoding starts.
     */
    private fun setupDecoder() {
        barcodeScannerView.setDecoderFactory(QRDecoderFactory())
        val settings = CameraSettings()
        settings.setContinuousFocusEnabled(true)
        settings.setMeteringEnabled(true)
        barcodeScannerView.setCameraSettings(settings)
    }

    private fun requestQrLogin(payload: QrLoginPayload) {
        if (loginPending) {
            return
        }
        // If the user is not logged in, no request is sent and loginPending stays false. The
        // dialog's OK opens login and closes this screen.
        if (!MagicSession.getInstance().isLoggedIn) {
            showMessageDialog(getString(R.string.qr_login_require_login)) {
                LoginNavigator.startLogin(this)
                finish()
            }
            return
        }
        loginPending = true
        loginRequest = MagicApiRequest.builder(QrLoginScanResult::class.java)
            .url(ApiConfig.QR_LOGIN_SCAN)
            .setJsonEntity(payload.toRequestJson())
            .setResponseListener { response ->
                val result = response.data
                // A null response body makes the status null, which falls to the else branch.
                when (result?.status) {
                    scannedStatus -> {
                        // Passes both the payload and the server result to the confirmation screen
                        // and closes this one. The finish listener resets loginPending.
                        QrLoginConfirmActivity.start(this, payload, result)
                        finish()
                    }

                    expiredStatus -> {
                        loginPending = false
                        // Example: a tip of "  " is blank, so the generic qr_login_invalid text is
                        // shown instead.
                        val tip = result?.tip ?: ""
                        val message = tip.ifBlank { getString(R.string.qr_login_invalid) }
                        // Scanning restarts only after the user taps OK, because the scanner
                        // stopped after delivering this result.
                        showMessageDialog(message) { startBarcodeScanning() }
                    }

                    else -> {
                        loginPending = false
                        showMessageDialog(getString(R.string.qr_login_invalid)) { startBarcodeScanning() }
                    }
                }
            }
            .setErrorListener { error ->
                val message = HttpErrors.getErrorMessage(error) ?: ""
                // A null or blank HTTP error message falls back to the generic scan-failed text,
                // and OK re-arms the scanner.
                showMessageDialog(message.ifBlank { getString(R.string.qr_login_scan_failed) }) {
                    startBarcodeScanning()
                }
                loginPending = false
            }
            .setFinishListener { loginPending = false }
            .send()
    }

    /**
     * Shared by camera scans (shouldFinish true) and album images (shouldFinish false). It plays a
     * sound and vibrates before dispatching the content.
     */
    private fun handleScanResult(content: String, format: String, shouldFinish: Boolean) {
        ScanSoundPlayer.play(applicationContext)
        // Vibrates for 200 ms. Android O and later use VibrationEffect, and older versions use the
        // deprecated duration overload.
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(200)
        }
        Logger2.log("CustomScanActivity", "Scan Result: $content")
        // The order of checks matters. A string that parses as a login payload never reaches link
        // handling. After that, app links are tried, then the scheme handler, then plain http(s).
        val qrLoginPayload = QrLoginPayload.parse(content)
        when {
            qrLoginPayload != null -> {
                // Returns before the shouldFinish check, so the login callbacks decide whether to
                // close the screen or scan again.
                requestQrLogin(qrLoginPayload)
                return
            }

            // When the app link is handled, the when ends and control falls to the finish check
            // below.
            AppLinkHandler.openAppLink(this, content.toUri(), true) -> Unit

            // Runs only when the scheme handler declines the content. If the handler accepts it,
            // control falls through to the finish check.
            !SchemeUtil.handleSchemeUrl(this, content) -> {
                val scheme = runCatching { content.toUri().scheme }.getOrNull()?.lowercase()
                if (scheme == "http" || scheme == "https") {
                    WebRouter.openNormalWeb(content)
                } else {
                    val message = getString(R.string.scan_qr_invalid)
                    showMessageDialog(message) {
                        if (shouldFinish) {
                            finish()
                        }
                    }
                    // Returns so a camera scan finishes only after the user taps OK, not
                    // underneath the dialog. No rescan is armed on this path.
                    return
                }
            }
        }
        if (shouldFinish) {
            finish()
        }
    }

    /**
     * Forwards to mediaHelper so a picked image reaches onFetchThumbnailImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mediaHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Lays content out behind a transparent status bar over a black navigation bar. It is applied
     * again on every onResume.
     */
    private fun applySystemBars() {
        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT

        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.BLACK

        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.ll_my_qr_code -> {
                AppRouter.openQrCard(this)
            }
            // Without the permission, NSPermissionCheckActivity is started with request code 12.
            // Its result reaches onActivityResult, which passes it only to mediaHelper.
            R.id.ll_album -> {
                when {
                    ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != android.content.pm.PackageManager.PERMISSION_GRANTED -> {
                        startActivityForResult(Intent(this, NSPermissionCheckActivity::class.java).apply {
                            putExtra(
                                "permission_type",
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }, 12)
                    }

                    // Reached only when the permission is already granted, so
                    // checkStoragePermission returns true here without showing a dialog.
                    checkStoragePermission() -> {
                        mediaHelper.pickThumbnailImage()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_scan)

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner)
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)
        ivBack = findViewById(R.id.iv_back)
        llMyQrCode = findViewById(R.id.ll_my_qr_code)
        llAlbum = findViewById(R.id.ll_album)

        // Reads the intent's options and any saved state. The lifecycle methods below keep the
        // camera in step with the activity.
        captureManager = CaptureManager(this, barcodeScannerView).apply {
            this.initializeFromIntent(intent, savedInstanceState)
        }

        // Configures the decoder before scanning is armed, and loads the sound before any result
        // can play it.
        setupDecoder()
        ScanSoundPlayer.loadSound(applicationContext)
        startBarcodeScanning()

        ivBack.setOnClickListener(this)
        llMyQrCode.setOnClickListener(this)
        llAlbum.setOnClickListener(this)

        // A URI picked from the album is decoded as an image instead of through the camera.
        mediaHelper.setListener(object : EmptyMediaPickFetchListener() {
            override fun onFetchThumbnailImage(imageUri: Uri) {
                decodeImageFromUri(imageUri)
            }
        })
    }

    override fun onDestroy() {
        // Dismisses the dialog and cancels the pending login request before the activity is torn
        // down.
        messageDialog?.dismiss()
        messageDialog = null
        loginRequest?.cancel()
        loginRequest = null
        super.onDestroy()
        captureManager.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key events go to the scanner view first. Only events it does not consume reach the
        // default handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // The viewfinder animation stops together with the camera, and onResume restarts it after
        // captureManager resumes.
        viewfinderView.stopAnimation()
        captureManager.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every permission result goes to both helpers, whatever its request code.
        mediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        applySystemBars()
        captureManager.onResume()
        viewfinderView.startAnimation()
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        captureManager.onSaveInstanceState(outState)
    }

    private fun startBarcodeScanning() {
        // After one non-null result the scanner stops decoding until this method is called again.
        // A null result is ignored.
        barcodeScannerView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                result?.let {
                    handleScanResult(
                        content = it.text,
                        format = it.barcodeFormat.toString(),
                        shouldFinish = true
                    )
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
                // No-op
            }
        })
    }

    private fun decodeImageFromUri(uri: Uri) {
        lifecycleScope.launch {
            // Opening the stream, decoding the bitmap, copying pixels and finding the QR code all
            // run on the IO dispatcher. The UI work after withContext runs back on the main
            // thread.
            val result = withContext(Dispatchers.IO) {
                try {
                    contentResolver.openInputStream(uri)?.use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }?.let {
                        val width = it.width
                        val height = it.height
                        // Needs one Int per pixel. Example: a 1080x1920 image needs a
                        // 2,073,600-element array.
                        val pixels = IntArray(width * height)
                        try {
                            it.getPixels(pixels, 0, width, 0, 0, width, height)
                        } finally {
                            // Recycles the bitmap once its pixels are copied, even if getPixels
                            // throws.
                            it.recycle()
                        }
                        QrCodeDecoder.decodePixels(width, height, pixels)
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the lifecycle scope ends the coroutine instead
                    // of being treated as a decode failure.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            // Null covers an unopenable stream, an undecodable image, an image without a QR code,
            // and any caught exception.
            if (result == null) {
                showMessageDialog(getString(R.string.scan_image_qr_not_found))
            } else {
                handleScanResult(
                    content = result.text,
                    format = result.barcodeFormat.toString(),
                    shouldFinish = false
                )
            }
        }
    }

    private fun showMessageDialog(
        message: CharSequence,
        onConfirm: () -> Unit = {}
    ) {
        // Skipped while finishing or destroyed, so no dialog is attached to a closing window.
        if (isFinishing || isDestroyed) {
            return
        }
        // Only one message dialog is shown at a time. The previous one is dismissed first.
        messageDialog?.dismiss()
        val dialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setCancelable(false)
            .create()
        messageDialog = dialog
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setTextColor(ContextCompat.getColor(this, R.color.red6))
        }
        dialog.setOnDismissListener {
            // The identity check means a late dismissal of an older dialog does not clear the
            // reference to a newer one.
            if (messageDialog === dialog) {
                messageDialog = null
            }
        }
        dialog.show()
    }

    private companion object {
        /**
         * Opens this app's details page in system settings, then cancels the dialog. If
         * startActivity throws, the error is printed and the dialog stays open.
         */
        fun openAppSettings(activity: CustomScanActivity, dialog: DialogInterface) {
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:" + activity.packageName)
                }
                activity.startActivity(intent)
                dialog.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun cancelPermissionDialog(dialog: DialogInterface) {
            dialog.cancel()
        }
    }
}
