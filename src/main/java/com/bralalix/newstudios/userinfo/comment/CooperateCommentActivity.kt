/*
 * Lets the user rate a target user, given by an intent extra, with a row of star images and a
 * written review, then posts both to a server endpoint. Star clicks only repaint the images, so
 * the image state is the sole record of the rating, which the submit handler recounts by comparing
 * drawables. A text watcher enables the submit button only while the input is non-empty and
 * updates a length counter. On success the screen finishes; on failure a toast shows.
 */
package com.bralalix.newstudios.userinfo.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.getErrorMessage
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityCooperateCommentBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class CooperateCommentActivity : ProgressBaseActivity() {
    /**
     * Read lazily on first use, once the intent is available; a missing extra yields -1.
     */
    private val userIdLazy = lazy { intent.getLongExtra(TARGET_USER_ID, -1L) }
    private val userId: Long by userIdLazy
    private lateinit var binding: ActivityCooperateCommentBinding

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCooperateCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleText.text = "写评价"
        val btn: TextView = findViewById(R.id.cooperate_comment_ok_btn)
        btn.visibility = View.VISIBLE
        btn.isEnabled = false
        ui.bindView(true)
        // Clicking the star at index i resets every child, then fills indices 0..i, so clicking
        // the third star (index 2) leaves three filled stars; each child is cast to ImageView.
        binding.starContainer.children.forEachIndexed { index, v ->
            v.setOnClickListener {
                binding.starContainer.children.forEach { (it as ImageView).setImageResource(R.mipmap.cooperate_comment_star_normal) }
                for (i in 0..index) {
                    (binding.starContainer[i] as ImageView).setImageResource(R.mipmap.cooperate_comment_star)
                }
            }
        }
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence counts as 0, which disables the button; 12 characters shows
                // "12/500".
                val size = s?.length ?: 0
                btn.isEnabled = size != 0
                binding.limit.text = "$size/${INPUT_LIMIT}"
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        btn.setOnClickListener {
            // Compared by constant state rather than by instance; if no star was clicked the count
            // is 0 and that value is still sent.
            val selectedStar = resources.getDrawable(R.mipmap.cooperate_comment_star).constantState
            // the rating is the number of stars currently showing the selected image
            val star = binding.starContainer.children.filter { view ->
                (view as ImageView).drawable.constantState == selectedStar
            }.count()
            val text = binding.input.text
            // Rechecked even though the watcher disables the button for empty input.
            if (text.isEmpty()) {
                showToast("请填写评价内容")
                return@setOnClickListener
            }
            showProgress2()
            lifecycleScope.launch {
                ApiRequests.create2(JsonElement::class.java)
                    .withPostUrl(ApiConfig.COOPERATE_COMMENT_SEND)
                    .withJsonField("to_userid", userId)
                    .withJsonField("star", star)
                    .withJsonField("content", text)
                    .asFlow()
                    .onCompletion { dismissProgress2() }
                    .catch { showToast(it.getErrorMessage()) }
                    .collect {
                        finish()
                        ui.hideInputMethod()
                    }
            }
        }
    }

    companion object {
        /**
         * Key that callers use to pass the target user's id.
         */
        const val TARGET_USER_ID = "user_id"
        private const val INPUT_LIMIT = 500
    }
}
