package com.bralalix.newstudios.main.shorts

import androidx.lifecycle.MutableLiveData

/**
 * Events of the vertical video (shorts) tabs. refreshTab carries true when the tab list
 * (ShortsTabs) changed and the tab bars of ShortsFragment and HomeVerticalFragment should be
 * rebuilt.
 */
object ShortsEvents {

    @JvmField
    val refreshTab = MutableLiveData<Boolean>()
}
