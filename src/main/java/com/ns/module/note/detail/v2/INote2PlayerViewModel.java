/*
 * Declares a video player contract of start with a URL, pause, play with a manual flag, and
 * release, plus a static helper that forwards play.
 */
package com.ns.module.note.detail.v2;

import org.jetbrains.annotations.NotNull;

public interface INote2PlayerViewModel {

  void start(@NotNull String url);

  void pause();

  void play(boolean manual);

  void release();

  final class PlayerViewModelDefaults {

    public static void play(
            INote2PlayerViewModel playerViewModel,
            boolean manual,
            int mask,
            Object marker) {
      playerViewModel.play(manual);
    }
  }
}
