package com.bralalix.newstudios.zpt

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.ZptBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.ActivityZptStatisticBinding
import com.bralalix.newstudios.databinding.ZptStatisticContainerViewBinding
import com.bralalix.newstudios.databinding.ZptStatisticHonourItemLayoutBinding
import com.bralalix.newstudios.util.ImageSaver

/**
 * A promotion's statistics (ZptStatisticViewModel, ZPT by the `id` extra): the promoted work with its
 * author, its view, like and collect counts and the honours it gained. The same card sits in the
 * screenshot copy with the work's QR code, which the save button stores as an image.
 */
@Route(path = "/app/zptStatistic")
class ZptStatisticActivity : ProgressBaseActivity() {

    @JvmField
    @Autowired(name = "id")
    var zptId: Long = -1

    private lateinit var binding: ActivityZptStatisticBinding
    private lateinit var viewModel: ZptStatisticViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZptStatisticBinding.inflateLayout(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        viewModel = ViewModelProvider(this).get(ZptStatisticViewModel::class.java)
        binding.toolbarBack.setOnClickListener { finish() }
        binding.saveBottom.setOnClickListener { saveScreenshot() }
        binding.saveBottom.isEnabled = false
        observe(viewModel.bean) { bindZpt(it) }
        observe(viewModel.message) { msg -> msg?.let { showToast(it) } }
        observe(viewModel.loading) { if (it == true) showProgress2() else dismissProgress2() }
        observe(viewModel.qrCode) { binding.zptStatisticScreenshot.shareQrCode.setImageBitmap(it) }
        observe(viewModel.qrReady) { binding.saveBottom.isEnabled = it == true }
        viewModel.loadZpt(zptId)
    }

    private fun <T> observe(data: androidx.lifecycle.LiveData<T>, onChange: (T?) -> Unit) {
        val observer = Observer<T> { onChange(it) }
        data.observeForever(observer)
        destroyDisposableList.add(Disposables.create { data.removeObserver(observer) })
    }

    private fun bindZpt(zpt: ZptBean?) {
        zpt ?: return
        bindCard(binding.zptStatisticContainer, zpt)
        bindCard(binding.zptStatisticScreenshot.statisticContainer, zpt)
    }

    private fun bindCard(card: ZptStatisticContainerViewBinding, zpt: ZptBean) {
        val article = zpt.article
        card.title.text = article?.title
        ImageLoader2.loadCover(this, article?.cover, card.cover)
        val author = article?.author?.userinfo
        card.userNickname.text = author?.username
        ImageLoader2.loadAvatar(this, author?.avatar, card.userAvatarView)
        card.viewedCount.text = CommonUtils.formatPlayCount(article?.count?.count_view ?: 0L)
        card.likeCount.text = CommonUtils.formatPlayCount(article?.count?.count_like ?: 0L)
        card.collectCount.text = CommonUtils.formatPlayCount(article?.count?.count_collect ?: 0L)
        val honours = zpt.honours.orEmpty()
        card.articleHonoursLayout.visibility = if (honours.isEmpty()) View.GONE else View.VISIBLE
        card.articleHonoursList.removeAllViews()
        honours.forEach { honour ->
            val item = ZptStatisticHonourItemLayoutBinding.inflate(layoutInflater, card.articleHonoursList, true)
            item.title.text = honour.title
            item.timer.text = honour.gain_time?.let { CommonUtils.formatRelativeDate(it) }
            ImageLoader2.loadCover(this, honour.icon, item.icon)
        }
    }

    /** Draws the screenshot copy (the card with the QR code) and saves it to the gallery. */
    private fun saveScreenshot() {
        val view = binding.zptStatisticScreenshot.shareContainerLayout
        if (view.width <= 0 || view.height <= 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        showProgress2()
        ImageSaver.saveJpeg(bitmap) { success ->
            if (!isFinishing) {
                dismissProgress2()
                showToast(if (success) "保存成功" else "保存失败")
            }
        }
    }
}
