package helper

import android.content.DialogInterface
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import clickaspect.ViewClickTracker

/**
 * The hook the callers run before their own handlers: clicks, checks and dialog buttons are noted
 * in the click record ([ViewClickTracker]); fragment lifecycle calls note nothing and change
 * nothing; [loadUrl] loads the page into the web view, as the call it stands before would.
 */
object AudioPermissionHelper {

    @JvmStatic
    fun onViewClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onViewClicked(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun trackClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) =
        ViewClickTracker.onCheckedChanged(button, isChecked)

    @JvmStatic
    fun onDialogClick(dialog: DialogInterface?, which: Int) = ViewClickTracker.onDialogClick(dialog, which)

    @JvmStatic
    fun loadUrl(webView: WebView?, url: String?) {
        if (webView != null && url != null) webView.loadUrl(url)
    }

    /** Page progress of a web view: like the lifecycle calls, notes nothing. */
    @JvmStatic
    fun onProgressChanged(client: WebChromeClient?, view: WebView?, newProgress: Int) {
    }

    @JvmStatic
    fun onResume(fragment: Fragment?) {
    }

    @JvmStatic
    fun onPause(fragment: Fragment?) {
    }

    @JvmStatic
    fun onHiddenChanged(fragment: Fragment?, hidden: Boolean) {
    }

    @JvmStatic
    fun setUserVisibleHint(fragment: Fragment?, isVisibleToUser: Boolean) {
    }

    @JvmStatic
    fun trackResume(fragment: Fragment?) = onResume(fragment)

    @JvmStatic
    fun trackPause(fragment: Fragment?) = onPause(fragment)

    @JvmStatic
    fun trackHiddenChanged(fragment: Fragment?, hidden: Boolean) = onHiddenChanged(fragment, hidden)

    @JvmStatic
    fun trackUserVisibleHint(fragment: Fragment?, isVisibleToUser: Boolean) =
        setUserVisibleHint(fragment, isVisibleToUser)
}
