/*
 * Shows the current user's bookmark list. It checks the session for a logged-in user, then builds
 * a BookmarkFragment from that user's id and badge plus fixed page arguments, and adds it to the
 * fragment container. The screen uses a dark theme with a toolbar-coloured status bar.
 */
package com.bralalix.newstudios.userinfo.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityBookmarkListBinding
import com.bralalix.newstudios.userinfo.BookmarkFragment

class BookmarkListActivity : BaseMagicActivity(), IBookmarkListBridge {
    override fun shouldUseDarkTheme(): Boolean = true

    override fun setStatusBarTheme(dark: Boolean) {
        super.setStatusBarTheme(dark)
        ui.setStatusBarColor(resources.getColor(R.color.colorToolbar))
    }

    override fun getCurrentActivity(): FragmentActivity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBookmarkListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "我的收藏"
        // The login flag and a non-null user are both required. If either is missing, the screen
        // closes before any fragment is built.
        if (!MagicSession.getInstance().isLoggedIn) {
            finish()
            return
        }
        val user = MagicSession.getInstance().user
        if (user == null) {
            finish()
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        val f = BookmarkFragment()
        f.arguments = Bundle().apply {
            putLong("user_id", user.id)
            putInt("auth_type", user.badge)
            putInt("page_type", 8)
            putBoolean("is_mine", true)
        }
        // The fragment is only added on a fresh start. After recreation the fragment manager
        // restores the earlier instance, so adding it again would stack a duplicate.
        if (savedInstanceState == null) ft.add(R.id.fragment_container, f)
        ft.commitAllowingStateLoss()
    }
}
