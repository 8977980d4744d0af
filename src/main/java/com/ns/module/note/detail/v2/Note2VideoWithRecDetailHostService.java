/*
 * Declares a routed IProvider service for a video detail host with recommendations. It shows a
 * recommended comment list for a video card in an activity, and registers recommended actions
 * inside a host view group. That registration takes a dismiss callback and a hover callback that
 * receives a Long, and returns IDisposable handles.
 */
package com.ns.module.note.detail.v2;

import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.VideoCardBean;
import com.dorrono.libs.disposable.IDisposable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Note2VideoWithRecDetailHostService extends IProvider {

  @NotNull
  String ROUTE = "/app/note_video_with_rec_host";

  @NotNull
  HostServiceCompanion Companion = HostServiceCompanion.INSTANCE;

  void showRecommendedCommentList(@NotNull BaseMagicActivity activity, @NotNull VideoCardBean card);

  @NotNull
  List<IDisposable> registerRecommendedActions(
          @NotNull BaseMagicActivity activity,
          @NotNull ViewGroup host,
          @NotNull Function0<Unit> onDismiss,
          @NotNull Function1<? super Long, Unit> onHover
  );

  /**
   * Repeats ROUTE as a static constant, reached through the Companion field; the private
   * constructor leaves INSTANCE as the only instance.
   */
  final class HostServiceCompanion {

    static final HostServiceCompanion INSTANCE = new HostServiceCompanion();

    @NotNull
    public static final String ROUTE = "/app/note_video_with_rec_host";

    private HostServiceCompanion() {
    }
  }
}
