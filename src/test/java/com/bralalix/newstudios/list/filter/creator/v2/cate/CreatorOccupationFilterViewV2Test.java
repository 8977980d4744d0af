package com.bralalix.newstudios.list.filter.creator.v2.cate;

import static com.bralalix.newstudios.AppStart.shownText;
import static com.bralalix.newstudios.AppStart.shownTexts;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bralalix.newstudios.main.discovery.v2.CreatorFilterResultHolder;
import com.google.gson.Gson;
import com.ns.module.common.TestApp;
import com.ns.module.common.bean.CreatorFilterResultV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The occupation picker of a creator filter, added afresh for each creator type as the filter modules do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatorOccupationFilterViewV2Test {

    @Test
    public void aPickerForAnotherTypeOffersThatTypesOccupations() throws Exception {
        CreatorFilterResultHolder.sCreatorFilterResult = new Gson().fromJson("{\"list\":["
                + "{\"value\":\"personal\",\"filters\":{\"occupation\":[{\"name\":\"Designer\",\"value\":\"1\",\"is_default\":true}]}},"
                + "{\"value\":\"enterprises\",\"filters\":{\"occupation\":[{\"name\":\"Studio\",\"value\":\"2\",\"is_default\":true}]}}"
                + "]}", CreatorFilterResultV2.class);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View personal = open(page, "personal");
        TestApp.idleUntil(() -> shownText(personal, "Designer") != null);
        assertNotNull(shownTexts(personal).toString(), shownText(personal, "Designer"));
        View enterprises = open(page, "enterprises");
        TestApp.idleUntil(() -> shownText(enterprises, "Studio") != null);
        assertNotNull(shownTexts(enterprises).toString(), shownText(enterprises, "Studio"));
    }

    /** A new picker for the type, shown as the screen's content. */
    private static View open(FragmentActivity page, String type) {
        CreatorOccupationFilterViewV2 picker = new CreatorOccupationFilterViewV2(page);
        page.setContentView(picker);
        picker.loadData(type, 1);
        return picker;
    }
}
