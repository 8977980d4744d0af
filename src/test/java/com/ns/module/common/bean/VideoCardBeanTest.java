package com.ns.module.common.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A work's card handed through a Parcel, as Android does with a screen's arguments on a restore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCardBeanTest {

    @Test
    public void aCardRebuiltFromAParcelKeepsItsFrom() {
        VideoCardBean card = new VideoCardBean();
        card.setId(5001L);
        card.setTitle("Sample");
        card.setFrom("home_recommend");
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoCardBean back = VideoCardBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("home_recommend", back.getFrom());
        assertEquals(5001L, back.getId());
        assertEquals("Sample", back.getTitle());
    }
}
