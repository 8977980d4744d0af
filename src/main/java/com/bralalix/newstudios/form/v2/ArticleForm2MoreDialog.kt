/*
 * Bottom sheet that edits extra settings on the host VideoDetailFormActivity's formEntity in
 * place: the authorization type, the danmaku flag and the comment flag. Authorization and danmaku
 * changes also go to FormSettings. The type argument picks which rows show, and onViewCreated
 * fills the views from the entity before it attaches any listeners. Both switches are inverted, so
 * checked means the entity flag is false. Authorization is picked in a child dialog whose result
 * comes back through onFragmentResult under request code 1053, and turning comments off by touch
 * only takes effect after ArticleFormCheckApi.checkComment resolves.
 */
package com.bralalix.newstudios.form.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.gson.JsonElement
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogArticleForm2MoreLayoutBinding
import com.bralalix.newstudios.form.VideoDetailFormActivity
import me.galterix.utils.async.resolver.DirectResolver

class ArticleForm2MoreDialog : NSNormalDialogFragment(), IFragmentResultListener {

    private lateinit var binding: DialogArticleForm2MoreLayoutBinding

    /**
     * A missing KEY_TYPE gives -1, which makes onViewCreated dismiss. Missing arguments give null,
     * which matches no branch and leaves every row visible.
     */
    private val type by lazy {
        arguments?.getInt(KEY_TYPE, -1)
    }

    /**
     * Casts the host activity, so the dialog must be shown from VideoDetailFormActivity; the lazy
     * cast runs on first use, after the fragment is attached.
     */
    private val videoFormModule by lazy {
        (activity as VideoDetailFormActivity).videoFormModule
    }

    private val entity by lazy {
        (activity as VideoDetailFormActivity).formEntity
    }

    /**
     * Shows the label that videoFormModule.authorizedType holds for the entity's current value; if
     * that collection is null, the text is set to null.
     */
    private fun updateAuthorizedType() {
        val types = videoFormModule.authorizedType
        binding.authContainer.text = types?.get(entity.authorizedType)
    }

    private fun updateCommentSwitch() {
        // Checked means comments are disallowed, that is allowComment is false.
        binding.commentSwitch.isChecked = !entity.allowComment
    }

    private fun updateDanmuSwitch() {
        // Checked means danmaku is off.
        binding.danmuSwitch.isChecked = !entity.danmaku
    }

    private fun Exception.handleError(message: String?) {
        // If handleErrorDetailed reports the error handled, stop here. Otherwise, including for
        // exceptions that are not MagicException (passed as null), show a generic toast from
        // HttpErrors.
        if (ApiErrorHandler.handleErrorDetailed(this as? MagicException, activity, true, null, message, null)) return
        toast(HttpErrors.getErrorMsg(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleForm2MoreLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when(resultCode) {
            Activity.RESULT_OK -> {
                when(requestCode) {
                    // Matches the request code given to showForResult for the authorization
                    // picker.
                    1053 -> {
                        // The picker returns the chosen BottomShowItem under this key; a missing
                        // bundle or item leaves the entity unchanged.
                        val authorizedType = data?.getParcelable<BottomShowItem<Int>>("bottom_show_back_data")
                        authorizedType?.let {
                            entity.authorizedType = it.value.toInt()
                            FormSettings.setAuthLevel(entity.authorizedType)
                            updateAuthorizedType()
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        // Full-width, content-height sheet anchored to the bottom.
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        setTransitionAnim(R.style.DialogFragmentBottom)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        when(type) {
            // Type 0 hides only the authorization row.
            0 -> {
                binding.authLayout.isVisible = false
                binding.authDivider.isVisible = false
            }
            // Type 2 hides the authorization, danmaku and comment rows.
            2 -> {
                binding.authLayout.isVisible = false
                binding.authDivider.isVisible = false
                binding.danmuLayout.isVisible = false
                binding.danmuDivider.isVisible = false
                binding.commentLayout.isVisible = false
            }
            1 -> {

            }
            -1 -> {
                // Returns early so the view updates and listeners below are never set up.
                dismiss()
                return
            }
        }
        // Runs before the listeners are attached, so setting the switches here does not fire them.
        updateAuthorizedType()
        updateDanmuSwitch()
        updateCommentSwitch()

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.authLayout.setOnClickListener {
            ArticleForm2AuthorizedDialogFragment().apply {
                arguments = Bundle().apply {
                    // Passes the current value so the picker can preselect it.
                    putInt("authorized_type", entity.authorizedType)
                }
            }.showForResult(this, 1053, false)
        }
        // Switch checked means danmaku is false; the flipped value is stored on the entity and in
        // FormSettings.
        binding.danmuSwitch.setOnCheckedChangeListener { _, isChecked ->
            entity.danmaku = !isChecked
            FormSettings.setDanmuEnabled(entity.danmaku)
        }
        // Tells user toggles apart from programmatic updates of the switch
        var isTouched = false
        binding.commentSwitch.setOnTouchListener { _, _ ->
            isTouched = true
            false
        }
        // Checking the switch by touch (turning comments off) is not applied at once. Trace with
        // allowComment true: the user checks it, isTouched is reset, and updateCommentSwitch
        // unchecks the switch, which runs the else branch and keeps allowComment true. On resolve,
        // allowComment becomes false and updateCommentSwitch checks the switch again. That second
        // call is ignored because isTouched is now false.
        binding.commentSwitch.setOnCheckedChangeListener { _buttonView, isChecked ->
            if (isChecked) {
                if (isTouched) {
                    isTouched = false
                    updateCommentSwitch()
                    // On reject the switch stays unchecked and the error goes through handleError.
                    ArticleFormCheckApi.checkComment().then(object : DirectResolver<MagicApiResponse<JsonElement>, Unit> {
                        override fun reject(e: Exception) {
                            e.handleError("关闭评论")
                        }

                        override fun resolve(newValue: MagicApiResponse<JsonElement>) {
                            entity.allowComment = !isChecked
                            updateCommentSwitch()
                        }
                    })
                }
            } else {
                // Unchecking the switch allows comments again without any check.
                entity.allowComment = !isChecked
            }
        }
    }

    companion object {
        const val KEY_TYPE = "type"
    }
}
