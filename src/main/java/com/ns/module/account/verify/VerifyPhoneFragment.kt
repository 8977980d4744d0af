/*
 * Runs a phone-verification step for the logged-in session user. The send button asks the view
 * model for a code, and the host activity's title-bar button submits the text in phoneEditText for
 * verification. A non-empty cid on success navigates to the cancellation-reason screen. Each
 * resume registers LiveData observers, a text watcher and a countdown timer, and adds their
 * removal to pauseDisposables. The view model is shared with the data-binding layouts, so button
 * text and enabled state flow through it.
 */
package com.ns.module.account.verify

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.google.android.material.internal.TextWatcherAdapter
import com.ns.module.account.TimerHelper
import com.ns.module.account.login.LoginResources
import com.ns.module.account.login.databinding.FragmentVerifyPhoneBinding
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.AccountVerifyBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.ShareAndPrivacyUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.disposable.Disposables
import helper.AudioPermissionHelper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import com.ns.module.common.utils.RequestCodes

@ExperimentalCoroutinesApi
class VerifyPhoneFragment : BaseMagicFragment() {

    /**
     * Created on first access in onCreate and scoped to this fragment through ViewModelProvider.
     */
    private val viewModel by lazy { createViewModel() }

    private lateinit var timerHelper: TimerHelper
    private lateinit var binding: FragmentVerifyPhoneBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentVerifyPhoneBinding.inflate(layoutInflater)
        // The lifecycle owner lets the layouts follow LiveData, and the main and nested bindings
        // get the same view model so both show one state.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.codeSectionBinding.viewModel = viewModel
        binding.executePendingBindings()
        setContentView(binding.root)
        syncTabIndex(RequestCodes.ACCOUNT_VERIFY_PHONE)
    }

    override fun onResume() {
        super.onResume()
        // The text watcher is added only in bindObservers, so the button state is computed here
        // from the current text; an empty field disables it.
        nextBtn.isEnabled = binding.codeSectionBinding.phoneEditText.text.toString().isNotEmpty()
        // Runs on every resume, so each resume adds a fresh set of observers and a new
        // TimerHelper; pauseDisposables holds their removals.
        bindObservers()
    }

    private fun createViewModel(): VerifyPhoneModel =
        ViewModelProvider(this).get(VerifyPhoneModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The next button belongs to the host activity's title bar, not this layout; onViewCreated
        // runs before onResume, so the field is set before onResume reads it.
        nextBtn = requireActivity().findViewById(LoginResources.Id.title_right_text)
        binding.codeSectionBinding.sendCodeBtn.setOnClickListener { onSendCodeClick(it) }
        nextBtn.setOnClickListener { onVerifyClick(it) }
    }

    @SensorsDataInstrumented
    private fun onSendCodeClick(view: View) {
        AudioPermissionHelper.onClick(view)
        // With no logged-in user, the click only records tracking.
        val user = MagicSession.getInstance().user ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Only an empty (non-null) phone number counts as unbound here
        user.phone?.takeIf { it.isEmpty() }?.let {
            toast(LoginResources.StringIds.phone_number_unbind)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The session's region code and phone must pass the validity check, or a wrong-phone toast
        // is shown and no code is requested.
        user.takeIf { !ShareAndPrivacyUtil.isValidPhoneOrCode(user.regionCode, user.phone) }?.let {
            toast(LoginResources.StringIds.wrong_phone_toast)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // codeLength is the same value passed to verifyCode.
        viewModel.sendCode(codeLength)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onVerifyClick(view: View) {
        AudioPermissionHelper.onClick(view)
        val user = MagicSession.getInstance().user ?: run {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        user.phone?.takeIf { it.isEmpty() }?.let {
            toast(LoginResources.StringIds.phone_number_unbind)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        user.takeIf { !ShareAndPrivacyUtil.isValidPhoneOrCode(user.regionCode, user.phone) }?.let {
            toast(LoginResources.StringIds.wrong_phone_toast)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // The current phoneEditText text is sent with codeLength to the view model.
        viewModel.verifyCode(codeLength, binding.codeSectionBinding.phoneEditText.text.toString())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun bindObservers() {
        val textWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                nextBtn.isEnabled = s.toString().isNotEmpty()
            }
        }
        binding.codeSectionBinding.phoneEditText.addTextChangedListener(textWatcher)
        // The watcher is removed when pauseDisposables is disposed.
        pauseDisposables.add(Disposables.onDispose { binding.codeSectionBinding.phoneEditText.removeTextChangedListener(textWatcher) })

        val loadingObserver: Observer<Boolean> = Observer { isLoading ->
            val activity = activity as? ProgressBaseActivity ?: return@Observer

            if (isLoading) {
                activity.showNonCancelableProgress()
            } else {
                activity.dismissProgress2()
            }
        }

        // observeForever is not bound to a lifecycle, so the removal is registered next; every
        // observer below follows this same pattern.
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObserver) })

        val sendCodeSuccessObserver: Observer<Boolean> = Observer {
            // Starts a 60-step countdown, then shows the keyboard on phoneEditText after 100 ms on
            // the main looper.
            timerHelper.startTimer(60)
            Handler(Looper.getMainLooper()).postDelayed({ ui.showInputMethod(binding.codeSectionBinding.phoneEditText) }, 100)
        }

        viewModel.sendCodeSuccess.observeForever(sendCodeSuccessObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.sendCodeSuccess.removeObserver(sendCodeSuccessObserver) })

        var sendCodeFailedObserver: Observer<Throwable> = Observer { throwable ->
            timerHelper.startTimer(60)
            showError(throwable)
        }

        viewModel.sendCodeFailed.observeForever(sendCodeFailedObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.sendCodeFailed.removeObserver(sendCodeFailedObserver) })

        // For example, a count of 42 disables the send button and labels it "42s"; at 0 or below
        // the button is enabled and shows the send-verification-code text again.
        val timerChangeListener = TimerHelper.OnTimeChangeListener { timerCount ->
            viewModel.sendCodeBtnEnable.value = timerCount <= 0
            if (timerCount > 0) {
                viewModel.sendCodeBtnText.value = "${timerCount}s"
            } else {
                viewModel.sendCodeBtnText.value = ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code)
            }
        }
        timerHelper = TimerHelper().apply {
            // The timer is built with the context, the key "account" and the listener; observers
            // reach timerHelper only when they fire, after this assignment.
            restore(requireContext(), "account", timerChangeListener, null)
        }

        // The timer is stopped with true when pauseDisposables is disposed.
        pauseDisposables.add(Disposables.onDispose { timerHelper.stop(true) })

        val verifyCodeSuccessObserver: Observer<AccountVerifyBean> = Observer { bean ->
            bean.cid?.takeIf { it.isNotEmpty() }?.let {
                val action = VerifyPhoneDirections.verifyPhoneToCancellationReason(it)
                view?.findNavController()?.navigate(action)
            }
        }

        viewModel.verifyCodeSuccess.observeForever(verifyCodeSuccessObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.verifyCodeSuccess.removeObserver(verifyCodeSuccessObserver) })

        val verifyCodeFailedObserver: Observer<Throwable> = Observer {
            showError(it)
        }

        viewModel.verifyCodeFailed.observeForever(verifyCodeFailedObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.verifyCodeFailed.removeObserver(verifyCodeFailedObserver) })
    }

    /**
     * Both sendCode and verifyCode receive this value.
     */
    private val codeLength = 10
    /**
     * Assigned in onViewCreated from the activity's title bar.
     */
    private lateinit var nextBtn: View

}
