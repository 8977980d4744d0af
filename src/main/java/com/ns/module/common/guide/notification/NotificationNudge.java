/*
 * Shows at most one notification prompt dialog at a time, triggered by reason signals from other
 * code. init registers lifecycle callbacks that track the resumed activity and reset state when
 * the dialog's host is destroyed. emit checks the setting, the showing flag and a per-reason
 * next-allowed time kept in SharedPreferences, then overwrites a single pending reason due 800 ms
 * later and posts one main-thread attempt. tryShowIfDue repeats those checks at the due time,
 * shows the dialog on the resumed activity and pushes that reason's next-allowed time 24 hours
 * ahead. emit does nothing until init has run.
 */
package com.ns.module.common.guide.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.ns.module.common.utils.CommonUtils;
import com.dorrono.libs.basiclib.Logger2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NotificationNudge
 * <p>
 * 组件负责：生命周期挂载/分发、统一调度、最小间隔、延迟弹出
 */
public final class NotificationNudge {

  // -----------------------------
  // timing constants
  // -----------------------------
  private static final long DELAY_SHOW_INTERVAL = 800L;      // 延迟弹出（毫秒）
  /**
   * 24 × 60 × 60 × 1000 = 86,400,000 ms; recordShown stores now plus this as the reason's earliest
   * next show time.
   */
  private static final long NEXT_ALLOWED_ADVANCE_MS = 24L * 60L * 60L * 1000L; // allowAt = now + 24h

  private static final String TAG = "emit_notification";

  /**
   * All state and methods are static, so the pending slot and the showing flag are shared by every
   * caller in the process.
   */
  public static final class NudgeDispatcher {


    /**
     * Set once by init and used for the preferences lookup and the setting check.
     */
    private static Application app;
    /**
     * The first init call sets this; later calls return early, and emit returns while it is still
     * false.
     */
    private static volatile boolean inited = false;

    // -----------------------------
    // 业务触发原因
    // -----------------------------
    public enum NudgeReason {
      ENTER_MESSAGE,
      FOLLOW_DONE,
      ENTER_ARTICLE_DETAIL,
      ENTER_NOTE_DETAIL,
      COMMENT_DONE,
      TO_PUBLISH_ARTICLE,
      TO_PUBLISH_NOTE,

    }

    /**
     * Bound to the main looper, so posted attempts, and the dialog they create, run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // 当前前台 Activity（只用于弹窗）
    private static WeakReference<Activity> topResumed = new WeakReference<>(null);

    // -----------------------------
    // 单在飞 + 单弹窗锁（不做排队）
    // -----------------------------
    private static final Object LOCK = new Object();

    // 是否有“待展示”的任务（只保留一个，来新的就覆盖）
    private static final AtomicBoolean SHOW_JOB_ACTIVE = new AtomicBoolean(false);

    // 是否正在弹窗（防止连续弹）
    private static final AtomicBoolean IS_SHOWING = new AtomicBoolean(false);

    // 当前弹窗所在的 Activity
    private static WeakReference<Activity> showingHost = new WeakReference<>(null);

    // 待展示的 pending（只保留最后一个）
    @Nullable
    private static NudgeReason pendingReason = null;
    /**
     * Wall-clock time in ms at which the pending reason may be shown; 0 when nothing is pending.
     */
    private static long pendingDueAt = 0L;

    // -----------------------------
    // 对外入口：初始化
    // -----------------------------

    public static void init(Application app) {
      if (inited) return;
      inited = true;
      NudgeDispatcher.app = app;

      // 跟踪前台
      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
          try {
            // Each resume replaces the tracked activity, then immediately tries any pending reason
            // whose due time has already passed.
            topResumed = new WeakReference<>(activity);
            // 回到前台时尝试展示（不做排队）
            showPendingIfDue();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onActivityPaused(Activity activity) {
          try {
            // 只在当前 activity 离开前台时清理引用（避免悬挂）
            if (topResumed.get() == activity) {
              topResumed = new WeakReference<>(null);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
          try {
            if (topResumed.get() == activity) {
              topResumed = new WeakReference<>(null);
            }
            // If the host goes away, resetting IS_SHOWING here lets later emits proceed, and the
            // stale pending reason is dropped.
            if (showingHost.get() == activity) {
              showingHost = new WeakReference<>(null);
              IS_SHOWING.set(false);
              clearPending();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }

    // -----------------------------
    // emit(reason)
    // -----------------------------

    /**
     * emit：收到信号时调用
     */
    public static void emit(NudgeReason reason) {
      Logger2.log(TAG, reason + " --> emit 信息到来了");

      // 没有 Application 就不发 dialog
      if (!inited) {
        return;
      }

      try {

        if (isDisabledBySetting(app)) {
          Logger2.log(TAG, reason + " --> emit 发现开关是开着呢，直接return");
          return;
        }
        Logger2.log(TAG, reason + " --> emit 好了，信息准备去处理了");

        // Signals that arrive while a dialog is up are dropped, not queued.
        if (IS_SHOWING.get()) {
          Logger2.log(TAG, reason + " --> emit 有在弹出来的了");
          return;
        }
        Logger2.log(TAG, reason + " --> emit 没有人弹出来");

        final long now = System.currentTimeMillis();
        if (!NudgeTimeStore.canShow(app, reason, now)) {
          Logger2.log(TAG, reason + " --> emit 时间不够不用弹");
          return;
        }

        Logger2.log(TAG, reason + " --> emit 准备弹出来了");

        // 写入/覆盖 pending（不排队：只保留最后一个）
        synchronized (LOCK) {
          // A later emit overwrites the reason and pushes the due time forward: emit A at t=1000
          // gives due 1800; emit B at t=1500 replaces it with B due 2300.
          pendingReason = reason;

          // 固定延迟 800ms
          pendingDueAt = now + DELAY_SHOW_INTERVAL;
        }

        // If a job is already posted, scheduleShow returns, and that job reschedules itself once
        // it sees the later due time.
        scheduleShow();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // -----------------------------
    // 开关：是否关闭 nudge（全局）
    // -----------------------------
    private static boolean isDisabledBySetting(Context ctx) {
      // Returns the utility's result unchanged; true makes both emit and tryShowIfDue drop the
      // nudge.
      return CommonUtils.areNotificationsEnabled2(ctx);
    }

    /**
     * Keeps one long per reason in a private preferences file: the earliest time that reason may
     * show again.
     */
    private static final class NudgeTimeStore {

      private static final String SP_NAME = "notification_nudge";
      private static final String KEY_NEXT_ALLOWED_AT_PREFIX = "next_allowed_at_";

      private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
      }

      private static String keyFor(NudgeReason reason) {
        // For example, FOLLOW_DONE maps to the key "next_allowed_at_FOLLOW_DONE".
        return KEY_NEXT_ALLOWED_AT_PREFIX + reason.name();
      }

      /**
       * 立即判断
       */
      static boolean canShow(Context ctx, NudgeReason reason, long nowMs) {

        // A missing key reads as 0, so a reason that has never been shown always passes.
        return nowMs >= prefs(ctx).getLong(keyFor(reason), 0L);
      }

      static void recordShown(Context ctx, NudgeReason reason, long nowMs) {
        SharedPreferences sp = prefs(ctx);
        long oldFire = sp.getLong(keyFor(reason), 0L);
        // Math.max keeps a later stored time from moving earlier. For example, a show at now=1000
        // stores 86,401,000.
        sp.edit()
            .putLong(keyFor(reason), Math.max(oldFire, nowMs + NEXT_ALLOWED_ADVANCE_MS))
            .apply();
      }
    }

    // -----------------------------
    // 单在飞调度：最多一个待展示 job
    // -----------------------------
    private static void scheduleShow() {
      // 有 job 在飞：直接返回（单在飞，避免旧 Runnable 残留）
      if (!SHOW_JOB_ACTIVE.compareAndSet(false, true)) {
        // The compare-and-set allows only one posted Runnable at a time; tryShowIfDue clears the
        // flag when it runs.
        return;
      }

      long delayMs;
      synchronized (LOCK) {
        final long now = System.currentTimeMillis();
        // A due time already in the past clamps to 0, so the attempt runs on the next main-loop
        // turn.
        delayMs = Math.max(0L, pendingDueAt - now);
      }

      // 到点后尝试展示
      MAIN.postDelayed(NudgeDispatcher::tryShowIfDue, delayMs);
    }

    private static void tryShowIfDue() {
      // attempt：标记本轮完成
      SHOW_JOB_ACTIVE.set(false);

      final NudgeReason reason;
      final long dueAt;
      synchronized (LOCK) {
        reason = pendingReason;
        dueAt = pendingDueAt;
      }
      // Nothing is pending, for example when a resume arrives with no prior emit or after a
      // dismissal.
      if (reason == null) return;

      final long now = System.currentTimeMillis();
      // This happens when a later emit moved the due time. A job posted for 1800 runs while due is
      // 2300, so it reposts with a 500 ms delay.
      if (now < dueAt) {
        // 还没到点：重新调度
        scheduleShow();
        return;
      }

      // 全局开关
      if (isDisabledBySetting(app)) {
        clearPending();
        return;
      }

      // 再检查一次最小间隔
      if (!NudgeTimeStore.canShow(app, reason, now)) {
        clearPending();
        return;
      }

      // 不排队：正在弹就跳过（标记 done，不递归）
      if (IS_SHOWING.get()) {
        // The pending reason is kept, so a later activity resume can try it again.
        Logger2.log(TAG, reason + " --> tryShowIfDue: 弹着呢，过");
        return;
      }

      // 获取当前 Activity（弹窗用）
      Activity activity = topResumed.get();
      // Pending stays set here too; the next onActivityResumed retries it through
      // showPendingIfDue.
      if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
        // 命中场景但前台 activity 不在了：跳过（标记 done，不递归）
        Logger2.log(TAG, reason + " --> 发现生命周期不在了，过");
        return;
      }

      // 到这：show dialog
      IS_SHOWING.set(true);
      showingHost = new WeakReference<>(activity);
      // The time is recorded before the dialog is shown, so the 24-hour window starts at show time
      // however the dialog is closed.
      NudgeTimeStore.recordShown(app, reason, now);

      showDialog(activity, reason, new Runnable() {
        @Override
        public void run() {
          // The dismiss listener (or the host's destroy) clears IS_SHOWING; while it stays true
          // every emit returns early.
          IS_SHOWING.set(false);
          onDialogDismissed();
        }
      });
    }

    private static void showDialog(Activity activity, NudgeReason reason, Runnable onDismiss) {
      Logger2.log(TAG, reason + " --> : YES ----------> 好了 这会真弹出来了");

      Dialog dia = new NSActionNotificationDialog(activity);

      dia.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          onDismiss.run();
        }
      });

      dia.show();
    }

    private static void onDialogDismissed() {
      // 弹完后清掉本轮 pending（不排队）
      clearPending();
    }

    /**
     * Locked because emit writes the same two fields under LOCK, possibly from another thread.
     */
    private static void clearPending() {
      synchronized (LOCK) {
        pendingReason = null;
        pendingDueAt = 0L;
      }
    }

    // -----------------------------
    // 前台保障：当某些事件发生时，尝试把 pending 展示（不做排队）
    // -----------------------------
    static void showPendingIfDue() {
      // 单在飞保证：
      // - 如果已经有 pending：这里会依赖 scheduleShow() 内部 CAS 来避免重复 schedule
      // - 这里只负责“尝试触发一次 show 计划”（e.g. 回到前台）
      tryShowIfDue();
    }
  }
}
