/*
 * Keeps one app-wide set of SingleLiveData channels, one for each event: VIP dialogs, scheme and
 * web launches, list scrolls, payment, login and IM starts. Senders set a payload on the matching
 * channel and observers elsewhere react to it. Payloads are small nested data classes or bare
 * Boolean and String values.
 */
package app.events

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.utils.SingleLiveData
import kotlin.jvm.JvmField
import me.galterix.sbeauty.container.UIHelper

object LiveEvents {

    /**
     * Shared by every user of the object and null until someone assigns it.
     */
    var tempVideoAuthorId: Long? = null

    /**
     * The activity itself travels in the event; message defaults to an empty string but may still
     * be passed as null.
     */
    data class ShowVipDialogEvent(
        val activity: FragmentActivity,
        val isPortrait: Boolean,
        val message: String? = ""
    )

    @JvmField
    val showVipDialog: SingleLiveData<ShowVipDialogEvent> = SingleLiveData<ShowVipDialogEvent>()

    @JvmField
    val startImitationNativeWeb: SingleLiveData<StartWebEvent> = SingleLiveData<StartWebEvent>()

    @JvmField
    val homeListScroll: SingleLiveData<ScrollStateData> = SingleLiveData<ScrollStateData>()
    @JvmField
    val discoveryListScroll: SingleLiveData<ScrollStateData> = SingleLiveData<ScrollStateData>()
    @JvmField
    val mineTabListScroll: SingleLiveData<ScrollStateData> = SingleLiveData<ScrollStateData>()

    data class StartSchemeEvent(
        val url: String?,
        val title: String?,
        val from: String?
    )

    val startScheme = SingleLiveData<StartSchemeEvent>()

    @JvmField
    val paySuccess = SingleLiveData<Boolean>()

    @JvmField
    val startIMList = SingleLiveData<String>()

    data class SendIMEvent(
        val toId: String,
        val success: Boolean,
        val groupConversation: Boolean = false
    )

    @JvmField
    val sendIMEvent: SingleLiveData<SendIMEvent> = SingleLiveData<SendIMEvent>()

    @JvmField
    val startLoginFromVipIcon = SingleLiveData<Boolean>()
    @JvmField
    val startLoginFromModule = SingleLiveData<Boolean>()
    @JvmField
    val startWebFromVipIcon = SingleLiveData<String>()

    data class StartIMEvent(
        val uiHelper: UIHelper,
        val peerId: String
    )

    @JvmField
    val startIM: SingleLiveData<StartIMEvent> = SingleLiveData<StartIMEvent>()

    data class StartUserData(
        val toId: Long,
        val view: View
    )

    val startUserInfoEvent: SingleLiveData<StartUserData> = SingleLiveData<StartUserData>()

    data class StartWebEvent(
        val url: String?
    )

}
