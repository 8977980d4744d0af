package com.bralalix.newstudios.shotlab.create

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.bean.ShotlabSkuBean
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogShotlabPromptResultBinding
import com.bralalix.newstudios.databinding.ViewShotlabPromptActionsBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The prompt box of a create page: keeps the edit text above the keyboard
 * (ShotlabPromptEditingBehavior) and adds the prompt actions (optimize with the model's prompt
 * skill, translate to English) to the page's prompt header. A result opens in a sheet from which
 * it can be adopted into the edit text, copied or asked for again.
 */
class ShotlabPromptController(
    private val fragment: Fragment,
    container: View,
    private val promptEdit: EditText,
    private val showToast: (String) -> Unit
) {
    private val actions: ViewShotlabPromptActionsBinding?
    private var model: String? = null
    private var generationType: String? = null
    private var skillId: String? = null
    private var skillJob: Job? = null
    private var requestJob: Job? = null

    init {
        ShotlabPromptEditingBehavior(fragment, container, promptEdit)
        val header = container.findViewById<ViewGroup>(R.id.prompt_header)
        actions = header?.let { ViewShotlabPromptActionsBinding.inflate(LayoutInflater.from(it.context), it, true) }
        actions?.shotlabOptimize?.text = "优化"
        actions?.shotlabTranslate?.text = "翻译"
        actions?.shotlabOptimize?.visibility = View.GONE
        actions?.shotlabOptimize?.setOnClickListener { showResult(optimize = true) }
        actions?.shotlabTranslate?.setOnClickListener { showResult(optimize = false) }
    }

    /** Looks up the prompt skill for the selected SKU's model and type; optimize shows only when there is one. */
    fun updateSkillConfig(sku: ShotlabSkuBean?, type: String?) {
        val skuModel = sku?.model?.takeIf { it.isNotBlank() }
        if (skuModel == model && type == generationType) return
        model = skuModel
        generationType = type
        skillId = null
        actions?.shotlabOptimize?.visibility = View.GONE
        skillJob?.cancel()
        if (skuModel == null || type.isNullOrBlank()) return
        skillJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
            val skill = try {
                ShotlabPromptApiImpl.skills(skuModel, type).items?.firstOrNull { !it.skillId.isNullOrBlank() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            skillId = skill?.skillId
            actions?.shotlabOptimize?.visibility = if (skillId != null) View.VISIBLE else View.GONE
        }
    }

    private fun showResult(optimize: Boolean) {
        val prompt = promptEdit.text?.toString()?.trim().orEmpty()
        if (prompt.isEmpty()) {
            showToast("请先输入提示词")
            return
        }
        if (!ShotlabPromptApiImpl.isLogin()) {
            showToast("请先登录")
            return
        }
        val context = fragment.context ?: return
        val binding = DialogShotlabPromptResultBinding.inflate(LayoutInflater.from(context))
        val dialog = Dialog(context, R.style.MaterialDialogRounded).apply { setContentView(binding.root) }
        val request = {
            binding.promptResultLoading.visibility = View.VISIBLE
            binding.promptResultRetry.visibility = View.GONE
            binding.promptResultText.setText("")
            requestJob?.cancel()
            requestJob = fragment.viewLifecycleOwner.lifecycleScope.launch {
                val result = try {
                    if (optimize) {
                        ShotlabPromptApiImpl.optimize(model.orEmpty(), generationType.orEmpty(), skillId.orEmpty(), prompt)
                    } else {
                        ShotlabPromptApiImpl.translate(prompt)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ""
                }
                binding.promptResultLoading.visibility = View.GONE
                if (result.isBlank()) {
                    binding.promptResultRetry.visibility = View.VISIBLE
                    showToast(if (optimize) "优化失败，请重试" else "翻译失败，请重试")
                } else {
                    binding.promptResultText.setText(result)
                }
            }
        }
        binding.promptResultRetry.setOnClickListener { request() }
        binding.promptResultClose.setOnClickListener { dialog.dismiss() }
        binding.promptResultCopy.setOnClickListener {
            val text = binding.promptResultText.text?.toString().orEmpty()
            if (text.isBlank()) return@setOnClickListener
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                ?.setPrimaryClip(ClipData.newPlainText("prompt", text))
            showToast("已复制")
        }
        binding.promptResultAdopt.setOnClickListener {
            val text = binding.promptResultText.text?.toString().orEmpty()
            if (text.isBlank()) return@setOnClickListener
            promptEdit.setText(text)
            promptEdit.setSelection(promptEdit.text?.length ?: 0)
            dialog.dismiss()
        }
        dialog.setOnDismissListener { requestJob?.cancel() }
        dialog.show()
        request()
    }
}
