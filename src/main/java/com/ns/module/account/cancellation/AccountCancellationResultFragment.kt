/*
 * Fragment that confirms an account cancellation. It reads cid, selectCode and inputContent from
 * the navigation arguments and binds AccountCancellationModel to the layout. When the confirm
 * button is tapped, it passes those arguments to closeUser. Each onResume reloads the model and
 * registers observers on its LiveData fields, so loading, error, close-progress, success and
 * failure each change the UI. On success it sets the shared accountCancellation flag and navigates
 * to the result dialog, carrying the model's closedMessage.
 */
package com.ns.module.account.cancellation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.ns.module.account.login.databinding.FragmentAccountCancellationResultBinding
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.ApiConfig
import com.dorrono.libs.disposable.Disposables
import app.route.WebRouter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.account.state.AccountStateHolder
import com.ns.module.common.utils.RequestCodes

@ExperimentalCoroutinesApi
class AccountCancellationResultFragment : BaseMagicFragment() {

    /**
     * navArgs parses these lazily from the fragment's arguments through fromBundle. If the cid,
     * selectCode or inputContent key is missing, reading any of them throws on first access.
     */
    private val args: AccountCancellationResultFragmentArgs by navArgs()

    private lateinit var binding: FragmentAccountCancellationResultBinding
    private lateinit var viewModel: AccountCancellationModel

    // Each observer is registered forever and removed again through the collected disposables.
    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> { onLoadingStateChanged(it) }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.create {
            viewModel.loadingState.removeObserver(
                loadingObserver
            )
        })
        val errorObserver = Observer<Boolean> { onErrorStateChanged(it) }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.create {
            viewModel.errorState.removeObserver(
                errorObserver
            )
        })
        val closeLoadingObserver = Observer<Boolean> { onCloseLoadingChanged(it) }
        viewModel.closeLoading.observeForever(closeLoadingObserver)
        pauseDisposables.add(Disposables.create {
            viewModel.closeLoading.removeObserver(
                closeLoadingObserver
            )
        })
        val closeSuccessObserver = Observer<Boolean> { onCloseSuccess(it) }
        viewModel.closeSuccess.observeForever(closeSuccessObserver)
        pauseDisposables.add(Disposables.create {
            viewModel.closeSuccess.removeObserver(
                closeSuccessObserver
            )
        })
        val closeFailedObserver = Observer<Throwable> { onCloseFailed(it) }
        viewModel.closeFailed.observeForever(closeFailedObserver)
        pauseDisposables.add(Disposables.create {
            viewModel.closeFailed.removeObserver(
                closeFailedObserver
            )
        })
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        setLoadingVisible(loading)
    }

    private fun onErrorStateChanged(error: Boolean) {
        showErrorState(error, null)
    }

    /**
     * Progress is shown or dismissed only when the host is a ProgressBaseActivity. For any other
     * host the safe cast yields null and the change is ignored.
     */
    private fun onCloseLoadingChanged(loading: Boolean) {
        (activity as? ProgressBaseActivity)?.apply {
            when (loading) {
                true -> showNonCancelableProgress()
                else -> dismissProgress2()
            }
        }
    }

    private fun onCloseSuccess(success: Boolean) {
        // The flag is set before navigating. If the view is already gone, the safe calls skip
        // navigate, but the flag stays true.
        AccountStateHolder.accountCancellation.value = true
        val directions = AccountCancellationResultDirections.toDirections(
            viewModel.closedMessage
        )
        view?.findNavController()?.navigate(directions)
    }

    private fun onCloseFailed(it: Throwable) {
        showError(it)
    }

    override fun onResume() {
        super.onResume()
        // load runs before the observers are attached. This still works because LiveData delivers
        // its latest value to a newly added observer, so a state set during load is rendered.
        viewModel.load()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentAccountCancellationResultBinding.inflate(layoutInflater).also {
            // Scoped to this fragment, so the same instance backs the binding, onResume and the
            // click listeners, and it survives configuration changes.
            viewModel = ViewModelProvider(this)[AccountCancellationModel::class.java]
            it.lifecycleOwner = this
            it.viewModel = viewModel
            it.executePendingBindings()
            setContentView(it.root)
        }
        syncTabIndex(RequestCodes.ACCOUNT_CANCELLATION_RESULT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIcon.setOnClickListener {
            // Flips the model's selected flag. The bound layout reads this flag because
            // lifecycleOwner and viewModel were set in onCreate.
            viewModel.selected.set(!viewModel.selected.get())
        }
        binding.closeProtocolsView.setOnClickListener {
            WebRouter.openWeb(ApiConfig.APP_USER_CLOSE_PROTOCOL)
        }
        binding.confirmButton.setOnClickListener {
            // Passes the three navigation arguments unchanged; inputContent may be null here.
            viewModel.closeUser(
                args.cid,
                args.selectCode,
                args.inputContent
            )
        }
    }

    override fun onErrorRetry() {
        // Retry reloads the same way onResume does, but does not register the observers a second
        // time.
        viewModel.load()
    }
}
