/*
 * Shows the article publish verification dialog, passing the title and subtitle through its
 * arguments, and lets only one copy be open at a time. A shared flag is set before the dialog is
 * shown. An observer on the dialog's own lifecycle clears the flag, so any call made while the
 * flag is set returns at once.
 */
package com.bralalix.newstudios.transport.upload.provider

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bralalix.newstudios.views.ArticlePublishVerifyDialog

object UploadVerifyGuideUtil {
    /**
     * True from a call that reaches the dialog until that dialog is destroyed.
     */
    private var isShowing = false
    private val showVerifyGuideEvent = MutableLiveData<String>()
    fun getShowVerifyGuideEvent():MutableLiveData<String>{
        return showVerifyGuideEvent
    }
    fun isShowing() = isShowing

    fun showUploadVerifyGuide(lifecycleOwner: LifecycleOwner,title:String?,subTitle:String?){
        // A second request while a dialog is open is dropped, not queued, so its title and
        // subtitle are lost.
        if(isShowing){
            return
        }
        isShowing=true
        val dialog = ArticlePublishVerifyDialog()
        val bundle = Bundle()
        bundle.putString("title",title)
        bundle.putString("sub_title",subTitle)
        dialog.arguments = bundle
        dialog.showForResult(lifecycleOwner,100002245,false)
        // Allow the guide to be shown again once the dialog is destroyed
        dialog.lifecycle.addObserver(object :LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if(event == Lifecycle.Event.ON_DESTROY){
                    isShowing=false
                }
            }

        })
    }

}
