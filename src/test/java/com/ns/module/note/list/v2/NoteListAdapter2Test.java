package com.ns.module.note.list.v2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.note.NoteActionHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import event.LikeResult;

/** The note list's cards (profile Notes tab, note feed, search). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteListAdapter2Test {

    /** A like made on another screen (the note's page) reaches the card shown in the list. */
    @Test
    public void aShownCardTakesALikeMadeElsewhere() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NoteDetailBean note = new NoteDetailBean();
        note.setId(7001L);
        NoteListAdapter2 adapter = new NoteListAdapter2();
        adapter.setData(new ArrayList<>(Collections.singletonList(new AdapterData<>(NoteListAdapter2.NOTE_TEXT, note))));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(740, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 740);
        NoteActionHub.getLikeAction().setValue(new LikeResult(7001L, true));
        assertEquals(Boolean.TRUE, note.is_liked());
    }
}
