/*
 * Shows a three-column grid of selectable tags taken from a UserTagV2Result passed in the
 * launching intent, and saves the chosen ones. onCreate builds one flat items list (big title,
 * heading, category cells, then an optional heading and business cells). The adapter,
 * spanSizeLookup and click handlers all read that list by position. Clicks flip each bean's
 * selected flag in place and recompute whether submit is marked selected; submit requires login,
 * then posts the selected beans through UserTagV2Util.saveUserTags.
 */
package com.bralalix.newstudios.usertag.v2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.UserTagV2Bean
import com.ns.module.common.bean.UserTagV2Result
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityUserTagV2Binding
import app.stats.LoginNavigator
import me.galterix.utils.async.resolver.DirectResolver

/**
 *  Description: 用户喜好
 *
 */
class UserTagV2Activity : BaseMagicActivity(), ItemUserTagV2ClickListener,
    MagicSession.UserEventLogin {

    private lateinit var binding: ActivityUserTagV2Binding
    private var adapter: UserTagV2Adapter? = null

    /**
     * Lets onStop write its timestamp only once per activity instance, even if the screen is
     * stopped and restarted several times.
     */
    private var statsReported = false

    /**
     * The adapter, spanSizeLookup and click handlers index this list by adapter position, so its
     * order must match what the adapter shows.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * The intent extra is parsed on the first read of result, which happens in onCreate; later
     * reads reuse that value.
     */
    private val resultLazy = lazy {
        loadResultFromIntent()
    }
    private val result: UserTagV2Result?
        get() = resultLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserTagV2Binding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        toolbar.visibility = View.GONE
        ui.setStatusBarColor(Color.WHITE)
        ui.setStatusBarDarkIcon(true)
        adapter = UserTagV2Adapter()
        adapter!!.setClickListener(this)
        // With three spans and titles spanning all three, six categories fill two full rows under
        // their heading.
        binding.userTagRecyclerView.layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = this@UserTagV2Activity.spanSizeLookup
        }
        items.add(AdapterData(UserTagV2Adapter.BIG_TITLE, null))
        items.add(AdapterData(UserTagV2Adapter.TITLE, "-选择喜欢的分类频道-"))
        // A null category list leaves only the headers, and submit can then never become selected,
        // because updateSelectAllState only looks at CATE entries.
        result?.category?.let {
            items.addAll(it.map { category ->
                AdapterData(UserTagV2Adapter.CATE, category)
            })
        }
        // Unlike the category heading, the business heading is added only when that list is
        // non-empty.
        result?.business?.takeIf { it.isNotEmpty() }?.let {
            items.add(AdapterData(UserTagV2Adapter.TITLE, "-选择喜欢的行业内容-"))
            items.addAll(it.map { category ->
                AdapterData(UserTagV2Adapter.AREA, category)
            })
        }
        adapter!!.setData(items)
        binding.userTagRecyclerView.adapter = adapter
        binding.userTagSkip.setOnClickListener { onBackClick(it) }
        binding.userTagSubmit.setOnClickListener { onConfirmClick(it) }
        // Registration lets onUserLogin react to a login started from onConfirmClick; onDestroy
        // removes it.
        MagicSession.getInstance().addEventListener(this)
        StatisticsManager.trackUserPreferencePop();
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom)
    }

    override fun onDestroy() {
        super.onDestroy()
        MagicSession.getInstance().removeEventListener(this)
    }

    override fun onStop() {
        // The key depends on login state at the moment of the first stop, so guests and logged-in
        // users get separate timestamps.
        if (!statsReported) {
            statsReported = true
            if (MagicSession.getInstance().isLoggedIn) {
                CacheManager2.getInstance().putLong(
                    "com.bralalix.newstudios.usertag.v2.UserTagV2Util", System.currentTimeMillis()
                )
            } else {
                CacheManager2.getInstance().putLong(
                    "com.bralalix.newstudios.usertag.v2.UserTagV2Util.guest",
                    System.currentTimeMillis()
                )
            }
        }
        super.onStop()
    }

    override fun onUserLogin() {
        // After login, true keeps the screen open and only logs, while false, null or a failure
        // closes it; every branch returns false.
        UserTagV2Util.shouldShowUserTagDialog().then(object : DirectResolver<Boolean, Boolean> {
            override fun resolve(hasSet: Boolean?): Boolean {
                if (hasSet == true) {
                    Logger2.log("user_tag", "请选择设置")
                } else {
                    finish()
                }
                return false
            }

            override fun reject(e: Exception?): Boolean {
                e?.printStackTrace()
                finish()
                return false
            }
        })
    }

    override fun onAreaClick(position: Int) {
        val item = items[position].data as? UserTagV2Bean
        // A null selected counts as unselected, so the first click sets it true. Area picks alone
        // never enable submit.
        item?.let { it.selected = it.selected != true }
        adapter?.notifyItemChanged(position)
        updateSelectAllState()
    }

    override fun onCateClick(position: Int) {
        val item = items[position].data as? UserTagV2Bean
        item?.let { it.selected = it.selected != true }
        adapter?.notifyItemChanged(position)
        updateSelectAllState()
    }

    /**
     * 返回
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 确认设置
     */
    private fun onConfirmClick(v: View) {
        // isSelected acts as the enabled flag set by updateSelectAllState; with no category
        // selected the click does nothing.
        if (!binding.userTagSubmit.isSelected) {
            return
        }
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(this)
            return
        }
        // Selected beans are gathered per section by entry type, in list order; unselected or
        // non-bean entries are dropped.
        val category = items.filter { it.type == UserTagV2Adapter.CATE }
            .mapNotNull { it.data as? UserTagV2Bean }
            .filter { it.selected == true }
        val business = items.filter { it.type == UserTagV2Adapter.AREA }
            .mapNotNull { it.data as? UserTagV2Bean }
            .filter { it.selected == true }

        // 发起网络请求
        UserTagV2Util.saveUserTags(
            UserTagV2Result(
                category = category,
                business = business
            )
        )
            .then(UserTagResultResolver(this))
    }

    private fun updateSelectAllState() {
        // Only category entries count: with categories A and B and only A selected the result is
        // true, and deselecting A makes it false.
        val anySelected = items.any {
            it.type == UserTagV2Adapter.CATE && (it.data as? UserTagV2Bean)?.selected == true
        }
        binding.userTagSubmit.isSelected = anySelected
    }

    private fun loadResultFromIntent(): UserTagV2Result? {
        return intent?.getParcelableExtra(KEY_USER_TAG)
    }

    /**
     * Title types return 3 to match the grid's span count, so they take a whole row; tag cells
     * take one column.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (items[position].type) {
                UserTagV2Adapter.BIG_TITLE -> 3
                UserTagV2Adapter.TITLE -> 3
                else -> 1
            }
        }
    }

    class UserTagResultResolver(private val activity: UserTagV2Activity) :
        DirectResolver<Boolean, Boolean> {
        /**
         * A true result closes the screen; false or null keeps it open with a generic server-error
         * toast, and reject shows the message HttpErrors derives from the exception.
         */
        override fun resolve(result: Boolean?): Boolean {
            if (result == true){
                activity.finish()
            }else{
                activity.showToast("服务器异常")
            }
            return false
        }

        override fun reject(e: Exception?): Boolean {
            e?.printStackTrace()
            activity.showToast(HttpErrors.getErrorMessage(e))
            return false
        }
    }

    companion object {
        const val KEY_USER_TAG = "user_tag"
    }
}
