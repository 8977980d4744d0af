package com.bralalix.newstudios.main.message.v2.format;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CreatorCardBean;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat's card cache on the MMKV stand-in, as MainApp sets MMKV up: a creator card written by
 * cacheBean is read back from MMKV by fetchCreator, with no server to ask.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardBeanCacheTest {

    @Test
    public void cachedCreatorIsReadBackWithoutTheServer() throws Exception {
        MMKV.initialize(ApplicationProvider.getApplicationContext());
        TestApp.join();
        CreatorCardBean creator = new CreatorCardBean();
        creator.setId(4242L);
        creator.setUsername("Cached Creator");
        CardBeanCache.INSTANCE.cacheBean(CardBeanCache.PREFIX_CREATOR, 4242L, creator);

        CreatorCardBean read = TestApp.await(CardBeanCache.INSTANCE.fetchCreator(4242L));
        assertEquals("Cached Creator", read.getUsername());
    }
}
