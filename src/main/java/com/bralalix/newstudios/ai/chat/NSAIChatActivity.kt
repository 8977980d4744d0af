/*
 * Hosts the AI chat screen: a dark-themed activity with a transparent status bar. On first
 * creation it puts NSAIChatFragment in the container and hands it a copy of the launching intent's
 * extras. The companion constants are extra keys, which reach the fragment through that copied
 * bundle.
 */
package com.bralalix.newstudios.ai.chat

import android.graphics.Color
import android.os.Bundle

import com.ns.module.common.base.BaseMagicActivity
import com.bralalix.newstudios.R

class NSAIChatActivity : BaseMagicActivity() {
  companion object {
    const val INTENT_REFERENCED_ENTITIES = "intent_referenced_entities"
    const val INTENT_USE_RELATED_SEARCH_PROMPT = "intent_use_related_search_prompt"
    const val INTENT_INPUT_CONTENT = "intent_input_content"
  }

  override fun shouldUseDarkTheme(): Boolean {
    return true
  }

  override fun setStatusBarTheme(dark: Boolean) {
    super.setStatusBarTheme(dark)
    // Applies the transparent status bar again after the base class sets the theme.
    ui.setStatusBarColor(Color.TRANSPARENT)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ai_chat)
    ui.bindView(true)
    ui.setStatusBarColor(Color.TRANSPARENT)
    ui.setStatusBarDarkIcon(true)
    // On recreation the fragment manager restores the fragment by itself, so adding it here again
    // would make a duplicate.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .replace(
          R.id.ai_chat_fragment_container,
          NSAIChatFragment().apply {
            // Copies the extras into a new Bundle rather than sharing the intent's one; the
            // arguments are null when the intent has no extras.
            arguments = intent.extras?.let(::Bundle)
          }
        )
        .commitNow()
    }
  }

}
