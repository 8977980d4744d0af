/*
 * Shows the user's account list and drives switching, adding and registering accounts through
 * child activities. loadAccountList fetches the list, and onAccountListLoaded rebuilds the rows
 * and the add controls. Each child activity reports back through onActivityResult, which either
 * reloads the list or starts the next screen in the chain. Adding and registering first call
 * checkRealName, which wraps a coroutine request in a Boolean Promise; the resolver classes open
 * the verification screen only when that result is true.
 */
package com.ns.module.account.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.android.volley.VolleyError
import com.ns.module.account.login.R
import com.ns.module.account.login.RegisterActivity
import com.ns.module.account.login.databinding.ActivityAccountListBinding
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.AccountListResult
import com.ns.module.common.bean.UserVerifyRealNameBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.Logger2
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.SimpleResolver

/**
 * 账号列表
 */
class AccountListActivity : BaseMagicActivity() {

    /**
     * Inflated in onCreate before loadAccountList runs, because the list callback writes into it.
     */
    private lateinit var binding: ActivityAccountListBinding

    /**
     * Codes 1 to 3 end in a list reload. Codes 4 and 5 are verification steps that chain into the
     * add or register screen.
     */
    companion object {
        private const val TAG = "account_list"
        private const val CHANGE_ACCOUNT = 1 // 切换账号
        private const val ADD_ACCOUNT = 2 // 添加账号
        private const val REGISTER_ACCOUNT = 3 // 注册新的账号
        private const val ADD_ACCOUNT_VERIFY = 4 // 验证身份信息以获取 cid
        private const val REGISTER_ACCOUNT_VERIFY = 5 // 验证身份信息以注册新账号
    }

    /**
     * The right toolbar text opens registration. onAccountListLoaded later hides it again once the
     * list has three or more accounts.
     */
    override fun onLaunchStateChanged(state: Int) {
        titleText.visibility = View.VISIBLE
        titleText.text = "切换账号"

        mToolbarRightTextView.visibility = View.VISIBLE
        mToolbarRightTextView.text = "注册新账号"
        mToolbarRightTextView.setOnClickListener { onRegisterAccountClick(this, it) }
        mToolbarRightTextView.setTextColor(Color.parseColor("#1A1A1A"))
    }

    /**
     * Only RESULT_OK results act, so a cancelled child leaves the screen unchanged. Verification
     * results forward their cid extra to the next screen; if data is null, a null cid is put.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == RESULT_OK){
            when(requestCode){
                CHANGE_ACCOUNT , ADD_ACCOUNT , REGISTER_ACCOUNT -> loadAccountList()
                // Example: a result for code 4 opens AccountAddActivity under code 2, and when
                // that returns OK, the list reloads.
                ADD_ACCOUNT_VERIFY -> startActivityForResult(Intent(this , AccountAddActivity::class.java).also { intent ->
                    intent.putExtra("cid" , data?.extras?.getString("cid"))
                }, ADD_ACCOUNT)
                REGISTER_ACCOUNT_VERIFY -> startActivityForResult(Intent(this , RegisterActivity::class.java).also { intent ->
                    intent.putExtra("is_from_account" , true)
                    intent.putExtra("cid" , data?.extras?.getString("cid"))
                } , REGISTER_ACCOUNT)
            }
        }
        // super is called for every code, handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before loadAccountList, which reads binding.
        binding = ActivityAccountListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        loadAccountList()
    }

    // 加载账号列表
    private fun loadAccountList(){
        // The result arrives only through the two listeners; a failure shows a toast and nothing
        // retries.
        MagicApiRequest.builder(AccountListResult::class.java)
            .url(ApiConfig.USER_VERIFY_REAL_NAME_LINKED_LIST)
            .setResponseListener(::onAccountListLoaded)
            .setErrorListener { e -> onLoadError(this , e) }
            .send()
    }

    private fun onAccountListLoaded(response: MagicApiResponse<AccountListResult>){
        // Skips UI work if the response lands while the activity is closing.
        if(isFinishing){
            return
        }
        // Clears the old rows so a reload after a switch or add does not duplicate them.
        binding.listContainer.removeAllViews()
        // A null beanList counts as empty. That case returns before the container and add button
        // visibility are set, so they keep their earlier state.
        val list = (response.data as AccountListResult).beanList?: listOf()
        if(list.isEmpty()){
            showToast("暂无数据")
            return
        }
        list.forEach { bean ->
            val item = View.inflate(this , R.layout.item_account_list , null)
            val tvName = item.findViewById<TextView>(R.id.name)
            val tvPhone = item.findViewById<TextView>(R.id.phone)
            val imgArrow = item.findViewById<View>(R.id.arrow)
            val tvCurrent = item.findViewById<TextView>(R.id.current)
            tvName.text = bean.nickname
            tvPhone.text = bean.phone
            // A currentLogin of null or false is treated as not current, so the row shows an arrow
            // and is clickable.
            if(bean.currentLogin == true){
                imgArrow.visibility = View.GONE
                tvCurrent.visibility = View.VISIBLE
            }else{
                imgArrow.visibility = View.VISIBLE
                tvCurrent.visibility = View.GONE
            }
            val divider = View.inflate(this , R.layout.item_account_list_divider , null)
            binding.listContainer.addView(item)
            binding.listContainer.addView(divider)
            // Only non-current rows act. They pass the bean to the code-sending screen, and an OK
            // result under CHANGE_ACCOUNT reloads the list.
            item.setOnClickListener {
                if(bean.currentLogin == true){
                    Logger2.log(TAG , "什么都不干")
                }else{
                    Logger2.log(TAG , "click: ${bean.nickname}")
                    val intent = Intent(this , AccountSendCodeActivityV2::class.java)
                    intent.putExtra("type" , "change_account")
                    intent.putExtra("change_account" , bean)
                    startActivityForResult(intent , CHANGE_ACCOUNT)
                }
            }
        }
        binding.container.visibility = View.VISIBLE
        // Example: with 2 accounts, the add button, its divider and the toolbar register text are
        // shown; with 3 or more, all three are hidden.
        binding.addButton.visibility = if(list.size < 3) View.VISIBLE else View.GONE
        binding.divider.root.visibility = if(binding.addButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        mToolbarRightTextView.visibility = if(binding.addButton.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.addButton.setOnClickListener { onAddAccountClick(this, it) }
    }

    /**
     * Called with this. It shows the message HttpErrors derives from the Volley error.
     */
    private fun onLoadError(activity: AccountListActivity , e: VolleyError){
        if(activity.isFinishing){
            return
        }
        activity.showToast(HttpErrors.getErrorMessage(e))
    }

    private fun onRegisterAccountClick(activity: AccountListActivity , v: View){
        Logger2.log(TAG , "注册新账号")
        // The resolver runs once checkRealName's locker resolves. It gets the activity so it can
        // start the next screen.
        checkRealName().then(RegisterAccountVerifyResolver(activity))
    }

    private fun onAddAccountClick(activity: AccountListActivity , v: View){
        Logger2.log(TAG , "add")
        checkRealName().then(AddAccountVerifyResolver(activity))
    }

    /**
     * The check runs in lifecycleScope, so its coroutine is cancelled when the activity's
     * lifecycle ends.
     */
    private fun checkRealName(): Promise<Boolean> {
        return Promise.make { locker ->
            lifecycleScope.launch { realNameCheck(locker) }
        }
    }

    // 通过 locker 返回 bool - 是否已认证
    private suspend fun realNameCheck(locker: Promise.Locker<Boolean>) {
        // With no signed-in user, the result is false without any request or toast.
        if (MagicSession.getInstance().user == null) {
            locker.resolve(false)
            return
        }
        // An error in the flow only shows a toast. The locker is resolved only from
        // handleRealName, for each item collected.
        ApiRequests.create2(UserVerifyRealNameBean::class.java)
            .withGetUrl(ApiConfig.USER_VERIFY_REAL_NAME_INFO)
            .asFlow()
            .catch { showErrorToast(Exception(it)) }
            .collect { handleRealName(it, locker) }
    }

    /**
     * The result is true only when status equals "MERGED" and type is neither "creatorMigrate" nor
     * "foreign". Example: status MERGED with a null type gives true; any other status toasts and
     * gives false.
     */
    private fun handleRealName(bean: UserVerifyRealNameBean , locker: Promise.Locker<Boolean>){
        val type = bean.type
        val status = bean.status
        if (status != "MERGED") {
            showToast("未实名")
            locker.resolve(false)
            return
        }
        when (type) {
            "creatorMigrate" -> {
                showToast("老用户个人认证迁移")
                locker.resolve(false)
            }
            "foreign" -> {
                showToast("海外实名暂不支持此操作")
                locker.resolve(false)
            }
            else -> {
                locker.resolve(true)
            }
        }
    }

    /**
     * On true, it opens the code-sending screen with type "12A" under ADD_ACCOUNT_VERIFY. On
     * false, it does nothing here.
     */
    class AddAccountVerifyResolver(private val activity: AccountListActivity) : SimpleResolver<Boolean, Void>() {
        override fun resolve(result: Boolean): Void? {
            if(result){
                val intent = Intent(activity , AccountSendCodeActivityV2::class.java)
                intent.putExtra("type" , "12A")
                activity.startActivityForResult(intent , ADD_ACCOUNT_VERIFY)
            }
            return null
        }
    }

    /**
     * Same pattern as AddAccountVerifyResolver, but it uses type "11A" and
     * REGISTER_ACCOUNT_VERIFY, whose result opens RegisterActivity.
     */
    class RegisterAccountVerifyResolver(private val activity: AccountListActivity) : SimpleResolver<Boolean, Void>() {
        override fun resolve(result: Boolean): Void? {
            if(result){
                val intent = Intent(activity , AccountSendCodeActivityV2::class.java)
                intent.putExtra("type" , "11A")
                activity.startActivityForResult(intent , REGISTER_ACCOUNT_VERIFY)
            }
            return null
        }
    }

}
