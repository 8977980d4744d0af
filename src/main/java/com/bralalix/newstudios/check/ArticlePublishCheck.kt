/*
 * Runs a server check before an article is published and calls back only when the check passes.
 * The POST is launched in the owner's lifecycleScope, so it is cancelled along with that
 * lifecycle. A successful emission invokes callback. Any failure is handled inside catch, where a
 * status 1049 reply opens a verify dialog and other errors show a short toast.
 */
@file:JvmName("ArticlePublishCheck")

package com.bralalix.newstudios.check

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CheckVerifyForArticlePublishMessageResult
import com.ns.module.common.bean.CheckVerifyForArticlePublishTipResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.bralalix.newstudios.MainApp
import com.bralalix.newstudios.views.ArticlePublishVerifyDialog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

fun checkArticlePublishVerify(lifecycleOwner: LifecycleOwner, articleId: Long?, type: String, callback: () -> Unit) {
    lifecycleOwner.lifecycleScope.launch {
        // The body is read as a raw JsonElement and never used; only the fact that the request
        // emitted matters.
        ApiRequests.create2(JsonElement::class.java)
            .withPostUrl(ApiConfig.CHECK_VERIFY_PUBLISH_ARTICLE)
            .withJsonField("articleId", articleId)
            .withJsonField("type", type)
            .asFlow()
            .catch {
                // Only a MagicException carries a networkResponse whose body is parsed here for a
                // status and a message.
                if (it is MagicException) {
                    try {
                        val res = MagicApiResponse.parseContent(it.networkResponse)
                        val result = Gson()
                            .fromJson(res, CheckVerifyForArticlePublishTipResult::class.java)
                        // Status 1049 opens the verify dialog with the tip title and subtitle.
                        // Both stay null when data or tipMessage is absent.
                        if (result != null && 1049 == result.status) {
                            val msgResult = result.data as CheckVerifyForArticlePublishMessageResult?
                            var title: String? = null
                            var subTitle: String? = null
                            if (msgResult != null) {
                                val tipMessage = msgResult.tipMessage
                                title = tipMessage?.title
                                subTitle = tipMessage?.subTitle
                            }
                            val fragment = ArticlePublishVerifyDialog()
                            val bundle = Bundle()
                            bundle.putString("title", title)
                            bundle.putString("sub_title", subTitle)
                            fragment.setArguments(bundle)
                            fragment.showForResult(lifecycleOwner, 100002243, false)
                        } else {
                            Toast.makeText(
                                MainApp.getInstance().applicationContext,
                                result.message,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } catch (e: Exception) {
                        // Any parse or cast failure in this branch falls back to a generic error
                        // toast.
                        e.printStackTrace()
                        Toast.makeText(
                            MainApp.getInstance().applicationContext,
                            HttpErrors.getErrorMessage(e),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        MainApp.getInstance().applicationContext,
                        HttpErrors.getErrorMessage(it),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .collect {
                // catch handles the error and completes the flow without emitting, so callback
                // runs only on success.
                callback.invoke()
            }
    }
}
