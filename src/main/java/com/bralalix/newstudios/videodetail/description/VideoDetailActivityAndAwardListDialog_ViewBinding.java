/*
 * Looks up the four views of the activity-and-award list dialog and stores them on the dialog: a
 * title text, a RecyclerView, an award layout and its award text. Any missing ID throws
 * IllegalStateException, and so does a view of the wrong class for the typed lookups. unbind nulls
 * all four and rejects a second call.
 */
package com.bralalix.newstudios.videodetail.description;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class VideoDetailActivityAndAwardListDialog_ViewBinding implements Unbinder {
  private VideoDetailActivityAndAwardListDialog target;

  @UiThread
  public VideoDetailActivityAndAwardListDialog_ViewBinding(
      VideoDetailActivityAndAwardListDialog target, View source) {
    this.target = target;

    // The quoted text appears only in the exception message when the lookup fails.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.dialog_video_detail_activity_award_list_title, "field 'mTitleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_video_detail_activity_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The award layout is fetched as a plain View, so no class check applies to it.
    target.awardLayout = Utils.findRequiredView(source, R.id.dialog_video_detail_award_text_layout, "field 'mAwardTextLayout'");
    target.awardText = Utils.findRequiredViewAsType(source, R.id.dialog_video_detail_award_text, "field 'mAwardView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivityAndAwardListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.awardLayout = null;
    target.awardText = null;
  }
}
