/*
 * Asks for permission to read contacts and, once granted, opens the contact friends page. onCreate
 * shows a description, then checks with the system. If a rationale is due, it shows the dialog
 * that points to app settings right away. Otherwise it requests the permission with code 123.
 * onRequestPermissionsResult opens the friends page on grant and shows the same dialog on refusal.
 * The window's full-screen flag is set in onResume and cleared in onPause.
 */
package com.bralalix.newstudios.userinfo.contact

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
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.databinding.ActivityNsPermissionCheckBinding
import com.bralalix.newstudios.R
import app.route.ActionRouter

@Route(path = "/app/contact_friends_permission")
class ContactPermissionActivity : BaseMagicActivity() {
    // 权限类型
    private lateinit var permissionType: String
    /**
     * The dialog's message. It is lateinit and assigned in onCreate, so the dialog can only be
     * shown after that assignment.
     */
    private lateinit var permissionText: String
    /**
     * Text for the description view. It is non-empty only for the contacts permission.
     */
    private lateinit var permissionDescription: String

    private lateinit var binding: ActivityNsPermissionCheckBinding

    companion object {
        const val READ_CONTACT_PERMISSION = Manifest.permission.READ_CONTACTS

    }

    // 进入全屏
    private fun enterFullScreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    // 退出全屏
    private fun exitFullScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    // 显示权限未被允许的情况
    private fun showPermissionRationaleDialog() {
        // The dialog is not cancelable, so back or an outside tap does not close it and the user
        // must pick one of the two buttons.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.request_permission))
            .setMessage(permissionText)
            .setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                try {
                    // 跳转到应用详情界面，引导用户去设置页开启权限
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package: scheme URI opens the settings page for this app's own details.
                    val uri = Uri.parse("package:$packageName")
                    intent.data = uri
                    startActivity(intent)
                    dialog.dismiss()
                    // The activity finishes once settings has opened, so coming back from settings
                    // does not return to this screen.
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, _ ->
                dialog.dismiss()
                // Cancelling closes the screen without opening the friends page.
                finish()
            }
            .setCancelable(false)
            .create()
        alertDialog.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNsPermissionCheckBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        ui.enterImmersiveMode()
        toolbar.visibility = View.GONE

        // Only READ_CONTACTS is ever requested. The type is fixed here and not read from the
        // launching intent.
        permissionType = READ_CONTACT_PERMISSION
        val requestPermissionText =
            READ_CONTACT_PERMISSION == Manifest.permission.READ_CONTACTS

        permissionText = if (requestPermissionText) {
            getString(R.string.request_permission_read_contact_message)
        } else {
            ""
        }
        permissionDescription = if (permissionType == Manifest.permission.READ_CONTACTS) {
            "当您使用APP时，会在通讯录好友页面时访问通讯录权限。不授权上述权限，不影响APP其他功能使用。"
        } else {
            ""
        }
        binding.description.text = permissionDescription
        // The system returns true here after an earlier refusal that was not made permanent. A
        // first request therefore skips the dialog and goes straight to the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                permissionType
            )
        ) {
            showPermissionRationaleDialog()
        } else {
            // Request code 123 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(permissionType), 123)
        }
    }

    /**
     * Clears the full-screen flag set in onResume before the activity loses focus.
     */
    override fun onPause() {
        // 退出全屏
        exitFullScreen()
        super.onPause()
    }

    /**
     * Sets full screen again each time the activity comes back to the foreground, pairing with the
     * clear in onPause.
     */
    override fun onResume() {
        super.onResume()
        // 进入全屏
        enterFullScreen()
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 123) {
            // An empty grantResults array, which the system sends when the request is interrupted,
            // counts as a refusal.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 授权成功的时候，进入对应的页面。
                Handler(Looper.getMainLooper()).post {
                    // This runs from a main-looper post, so routing and finishing happen after
                    // this callback has returned.
                    ActionRouter.openContactFriends()
                    finish()
                }
            } else {
                // Any refusal, permanent ones included, leads to the dialog that points to app
                // settings.
                showPermissionRationaleDialog()
            }
        }
        // The super call is made for every request code, including codes other than 123, which
        // this method ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


}
