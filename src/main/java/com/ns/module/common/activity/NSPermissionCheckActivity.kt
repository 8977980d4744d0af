/*
 * Shows a full-screen page explaining why one runtime permission is needed, then asks for it. The
 * caller passes the permission name under PERMISSION_TYPE, and onCreate picks the page text and
 * dialog text from it. It then either requests the permission with code 123 or, when a rationale
 * is due, goes straight to a dialog. In onRequestPermissionsResult a grant sets RESULT_OK and
 * finishes, while a denial opens the dialog, which either opens the app's system settings or just
 * finishes.
 */
package com.ns.module.common.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.ns.module.common.R
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.databinding.ActivityNsPermissionCheckBinding

class NSPermissionCheckActivity : BaseMagicActivity() {

    companion object {
        /**
         * Intent extra key; its value should equal one of the three permission constants below,
         * otherwise both texts stay empty.
         */
        const val PERMISSION_TYPE = "permission_type"
        const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        const val READ_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE
        const val WRITE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    private lateinit var binding: ActivityNsPermissionCheckBinding

    private lateinit var permissionType: String
    private lateinit var permissionDescription: String
    private lateinit var permissionText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNsPermissionCheckBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        ui.bindView(true)
        ui.enterImmersiveMode()
        toolbar.visibility = View.GONE

        addFullscreenFlag()

        // A missing extra becomes the text "null" here, which matches no branch, so both texts
        // fall back to empty.
        permissionType = intent.getStringExtra(PERMISSION_TYPE).toString()
        permissionText = when (permissionType) {
            CAMERA_PERMISSION -> getString(R.string.request_permission_camera_message)
            READ_PERMISSION -> getString(R.string.request_permission_message)
            WRITE_PERMISSION -> getString(R.string.request_permission_message)
            else -> {
                ""
            }
        }
        permissionDescription = when (permissionType) {
            CAMERA_PERMISSION -> {
                "当您使用APP时，会在编辑资料、拍照时或者扫一扫访问存储权限和相机（摄像头）权限。不授权上述权限，不影响APP其他功能的使用。"
            }
            READ_PERMISSION -> {
                "当您使用APP时，会在发布、 详情页、 图片保存、 下载列表、历史列表、 发送图片、 编辑资料时、二维码访问相册时访问存储权限。不授权上述权限，不影响APP其他功能使用。"
            }
            WRITE_PERMISSION -> {
                "当您使用APP时，会在发布、 详情页、 图片保存、 下载列表、历史列表、 发送图片、 编辑资料时、二维码访问相册时访问存储权限。不授权上述权限，不影响APP其他功能使用。"
            }
            else -> {
                ""
            }
        }
        binding.description.text = permissionDescription

        // True when the platform asks for a rationale, typically after an earlier denial, so the
        // dialog comes first; otherwise the system prompt is requested with code 123, the code
        // onRequestPermissionsResult checks.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionType)) {
            showPermissionDialog()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permissionType), 123)
        }
    }

    private fun addFullscreenFlag() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun clearFullscreenFlag() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Removes the fullscreen flag set in onCreate whenever the activity pauses, for example while
     * the settings page opened from the dialog is in front.
     */
    override fun onPause() {
        clearFullscreenFlag()
        super.onPause()
    }

    private fun showPermissionDialog() {
        // With setCancelable(false), back and outside taps do nothing, so a button is the only way
        // out; cancel finishes without setResult, leaving the caller with RESULT_CANCELED.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.request_permission))
            .setMessage(permissionText)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                // Open this app's system settings page so the user can grant the permission manually
                try {
                    // If starting the settings screen throws, the exception is only printed, and
                    // the dialog stays open with this activity still running.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                    intent.data = Uri.parse("package:${this.packageName}");
                    startActivity(intent)
                    dialog.dismiss()
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setCancelable(false)
            .create().show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 123) {
            // An empty result array, such as from an interrupted request, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog()
            } else {
                // Setting the result and finishing run in a later main-thread message, after this
                // callback and the super call have returned.
                Handler(Looper.getMainLooper()).post {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
