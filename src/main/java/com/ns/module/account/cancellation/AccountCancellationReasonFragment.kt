/*
 * Shows the cancellation reason picker and, on confirm, passes the chosen reason on to the result
 * screen. A fragment-scoped AccountCancellationReasonModel is bound into the layout. Each onResume
 * reloads it and attaches loading and error observers whose removal is queued in pauseDisposables,
 * while the input-visibility observer attached in onViewCreated is removed through
 * viewDisposables. Clicking the title text checks the selection and navigates with the cid taken
 * from the navigation arguments.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.ns.module.account.login.LoginResources
import com.ns.module.account.login.databinding.FragmentAccountCancellationReasonBinding
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.RequestCodes
import com.dorrono.libs.disposable.Disposables
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class AccountCancellationReasonFragment : BaseMagicFragment() {
    private val fragmentArgs: AccountCancellationReasonFragmentArgs by navArgs()
    /**
     * Inflated in onCreate, before onViewCreated and the click handler use it.
     */
    private lateinit var binding: FragmentAccountCancellationReasonBinding
    private lateinit var viewModel: AccountCancellationReasonModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAccountCancellationReasonBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(AccountCancellationReasonModel::class.java)
        binding.lifecycleOwner = this
        binding.reasonModel = viewModel
        setContentView(binding.root)
        syncTabIndex(RequestCodes.ACCOUNT_CANCELLATION_REASON)
    }

    override fun onResume() {
        super.onResume()
        viewModel.load()
        // Observers are added with observeForever on every resume, so their removal is registered
        // in pauseDisposables rather than left to a lifecycle owner.
        observeViewModel()
    }

    private fun observeViewModel() {
        val loading = Observer<Boolean> {
            showLoading(it)
        }
        viewModel.loadingState.observeForever(loading)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loading) })

        val error = Observer<Boolean> {
            showErrorState(it)
        }
        viewModel.errorState.observeForever(error)
        pauseDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(error) })
    }

    private fun showLoading(loading: Boolean) {
        setLoadingVisible(loading)
    }

    private fun showErrorState(error: Boolean) {
        showErrorState(error, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inputVisibility = Observer<Boolean> {
            onInputVisibilityChanged(it)
        }
        viewModel.inputVisibility.observeForever(inputVisibility)
        viewDisposables.add(Disposables.onDispose { viewModel.inputVisibility.removeObserver(inputVisibility) })
        binding.titleText.setOnClickListener { onApplyClicked(view, it) }
    }

    /**
     * Only hides the keyboard; becoming visible does nothing here.
     */
    private fun onInputVisibilityChanged(visible: Boolean) {
        if (!visible) {
            ui.hideInputMethod()
        }
    }

    private fun onApplyClicked(view: View, button: View) {
        ui.hideInputMethod()
        val code = viewModel.selectedCode
        val reason = viewModel.selectedInput
        // Code apply_00020 needs a typed reason: with a null or empty input a hint toast is shown
        // and no navigation happens.
        if ("apply_00020" == code && (reason.isNullOrEmpty())) {
            toast(LoginResources.StringIds.account_cancellation_input_hint_other)
            return
        }
        val args = fragmentArgs
        val cid = args.cid
        // For any other code the reason may be null or empty and is passed on as is.
        val destination = CancellationNavDirections.reasonToResultDirections(cid, code, reason)
        view.findNavController().navigate(destination)
    }

    /**
     * Retry from the error view runs the same load as onResume.
     */
    override fun onErrorRetry() {
        viewModel.load()
    }
}
