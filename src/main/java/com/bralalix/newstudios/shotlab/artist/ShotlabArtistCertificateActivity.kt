package com.bralalix.newstudios.shotlab.artist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.QrCodeGenerator
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityShotlabArtistCertificateBinding
import com.bralalix.newstudios.util.ImageSaver
import app.route.ActionRouter
import kotlinx.coroutines.launch

/**
 * The certificate of a Shotlab artist or of a verified creator (`certificateKind`), for the user of
 * the `userId` extra or, without one, the signed-in user: avatar, name, UID, the verification text
 * and a QR code of the profile link. Save stores the certificate as an image.
 */
@Route(path = "/app/shotlab/certificate")
class ShotlabArtistCertificateActivity : ProgressBaseActivity() {

    @JvmField
    @Autowired(name = "userId")
    var userId: Long = -1

    @JvmField
    @Autowired(name = "certificateKind")
    var certificateKind: Int = ActionRouter.CERTIFICATE_KIND_SHOTLAB_ARTIST

    private lateinit var binding: ActivityShotlabArtistCertificateBinding
    private val resolver = ArtistUserResolver()
    private var shownUserId: Long? = null
    private var saveHandle: ImageSaver.SaveHandle? = null
    private var saveLoading: DownloadQRLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShotlabArtistCertificateBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.certificateTitle.setText(
            if (certificateKind == ActionRouter.CERTIFICATE_KIND_VERIFIED_CREATOR) R.string.verified_creator_certificate_title
            else R.string.shotlab_artist_certificate_title
        )
        binding.close.setOnClickListener { finish() }
        binding.save.setOnClickListener { saveCertificate() }
        binding.retry.setOnClickListener { load() }
        shownUserId = ArtistIdPicker.firstPositiveId(userId, MagicSession.getInstance().userId)
        // A cached copy shows at once; the server's answer replaces it.
        shownUserId?.let { id -> resolver.getCachedUser(id)?.let { bindUser(it) } }
        load()
    }

    private fun load() {
        val id = shownUserId
        if (id == null) {
            showState(getString(R.string.shotlab_certificate_expired), false)
            return
        }
        showState(null, true)
        lifecycleScope.launch {
            try {
                bindUser(resolver.loadUser(id))
                binding.stateContainer.visibility = View.GONE
            } catch (e: Exception) {
                showState(HttpErrors.getErrorMessage(e), false)
            }
        }
    }

    private fun showState(message: String?, loading: Boolean) {
        binding.stateContainer.visibility = View.VISIBLE
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.retry.visibility = if (loading || shownUserId == null) View.GONE else View.VISIBLE
        binding.stateMessage.text = message
    }

    private fun bindUser(user: FetchUserInfo) {
        ImageLoader2.loadAvatar(this, user.avatar, binding.certificateAvatar)
        binding.certificateAvatarV.visibility = if (user.getVUIType() != 0) View.VISIBLE else View.GONE
        binding.certificateNickname.text = user.username
        binding.certificateUid.text = getString(R.string.certificate_uid, user.id)
        binding.certificateDescription.text = user.verify_description
        val qrSize = DensityUtil2.dp2px(this, 64f)
        binding.certificateQr.setImageBitmap(QrCodeGenerator.createQrCode(user.web_url, qrSize))
    }

    private fun saveCertificate() {
        val page = binding.certificatePage
        val id = shownUserId ?: return
        if (page.width <= 0 || page.height <= 0 || saveHandle != null) return
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.draw(Canvas(bitmap))
        saveLoading = DownloadQRLoading(this).also { it.show() }
        saveHandle = ImageSaver.saveCertificate(bitmap, id) { success ->
            saveHandle = null
            saveLoading?.dismiss()
            if (!isFinishing) showToast(if (success) "保存成功" else "保存失败")
        }
    }

    override fun onDestroy() {
        saveHandle?.cancel()
        saveLoading?.dismiss()
        super.onDestroy()
    }
}
