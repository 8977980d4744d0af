/*
 * Shows a screen with one test button that routes by login state. A logged-in session opens the
 * cancellation flow, with this activity as its context; otherwise the login screen opens. The
 * state is checked on each tap, not when the screen is created.
 */
package com.ns.module.demo

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import app.stats.LoginRouter
import com.ns.module.account.login.databinding.ActivityTestAccountBinding
import com.ns.module.common.http.MagicSession

class TestAccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityTestAccountBinding =
            ActivityTestAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.testButton.setOnClickListener { view: View? ->
            if (MagicSession.getInstance().isLoggedIn()) {
                LoginRouter.openCancellation(this@TestAccountActivity)
            } else {
                LoginRouter.openLogin()
            }
        }
    }
}
