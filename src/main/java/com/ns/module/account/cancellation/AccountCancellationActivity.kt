/*
 * Hosts the account cancellation screens inside a navigation host and drops out at once when there
 * is no signed-in user or that user has no phone number. Leaving the screen first pops the
 * navigation back stack, and the activity exits only when nothing is left to pop. The shared title
 * bar is adjusted for each launch state code it is told about.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.account.login.LoginResources
import com.ns.module.account.login.databinding.ActivityAccountCancellationBinding
import com.ns.module.common.ResourceIds
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.http.MagicSession

@Route(path = "/account/cancellation")
class AccountCancellationActivity : ProgressBaseActivity() {

    /**
     * Assigned in onCreate, and exitActivity reads it, so exitActivity must not run before
     * onCreate.
     */
    lateinit var binding: ActivityAccountCancellationBinding

    /**
     * Hides the keyboard first; navigateUp returns true when it moved back within the graph, and
     * only then is the exit skipped.
     */
    override fun exitActivity() {
        ui.hideInputMethod()
        if (findNavController(binding.navHost.id).navigateUp()) {
            return
        }
        super.exitActivity()
    }

    override fun onLaunchStateChanged(state: Int) {
        // Codes other than 208, 209 and 210 leave the title bar as it was.
        when (state) {
            208 -> {
                titleText.setText(LoginResources.StringIds.cancellation_phone)
                rightText.visibility = View.VISIBLE
                rightText.setText(ResourceIds.Strings.next_step)
                // The "next step" button starts disabled here, and its colour comes from a colour
                // state list so it follows that enabled state.
                rightText.isEnabled = false
                rightText.setTextColor(
                    AppCompatResources.getColorStateList(
                        this, LoginResources.ColorIds.title_right_send_code
                    )
                )
            }
            209 -> {
                titleText.setText(LoginResources.StringIds.cancellation_phone)
                rightText.visibility = View.INVISIBLE
            }
            210 -> {
                titleText.setText(LoginResources.StringIds.cancellation_phone)
                rightText.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountCancellationBinding.inflate(layoutInflater)
        // The layout is set before the session checks, so a missing user or phone finishes an
        // activity that already has its content view.
        setContentView(binding.root)
        ui.bindView(true)

        val user = MagicSession.getInstance().user
        if (user == null) {
            finish()
            return
        }

        val phone = user.phone
        if (phone.isNullOrEmpty()) {
            finish()
            return
        }
    }

    companion object {
        const val INTENT_TYPE = "type"
    }
}
