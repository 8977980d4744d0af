/*
 * Polls the server for a video's storyboard status every ten seconds and hands the outcome to a
 * registered observer. start records the video, cancels any running poll and posts a PollTask on
 * the main-thread handler. Each in-progress reply schedules the same task again, and any other
 * reply ends the chain. A generation counter, captured by each task when it is built, lets
 * cancelPolling invalidate replies still in flight. Results travel through one LiveData, which
 * observeResult subscribes to only for whitelisted activity classes.
 */
package com.bralalix.newstudios.videodetail;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.StoryboardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.utils.SingleLiveData;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.search.SearchActivity;
import com.bralalix.newstudios.userinfo.UserInfoActivity;
import com.bralalix.newstudios.videodetail.description.NSIConsumer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StoryboardPoller {
    /**
     * 10 * 1000 ms, that is ten seconds.
     */
    public static final long NOTIFICATION_DISPLAY_DURATION = 10 * 1000;

    public static StoryboardPoller getInstance() {
        return Holder.INSTANCE;
    }

    private static final long INTERVAL = 1000 * 10;
    /**
     * With an INTERVAL of ten seconds, 60 in-progress replies allow about ten minutes of polling
     * before run stops sending requests.
     */
    private static final int MAX_RETRY_COUNT = 60;
    private String videoId;

    private Observer<StoryboardResult> observer;
    private int retryCount = 0;
    private int generation = 0;
    private final ActivityWhitelist whitelist = new ActivityWhitelist();

    public static class StoryboardResult {
        public final boolean isSuccess;
        public final String message;

        private StoryboardResult(boolean isSuccess, String message) {
            this.isSuccess = isSuccess;
            this.message = message;
        }

        public static StoryboardResult createSuccess() {
            return new StoryboardResult(true, "生成成功");
        }

        public static StoryboardResult createFailure(String msg) {
            return new StoryboardResult(false, msg);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SingleLiveData<StoryboardResult> resultLiveData = new SingleLiveData<>();

    private static class Holder {
        private static final StoryboardPoller INSTANCE = new StoryboardPoller();
    }

    public static class ActivityWhitelist {
        /**
         * Starts with four activity classes; register can add more at runtime, and the set absorbs
         * duplicates.
         */
        private final Set<Class<?>> classes = new HashSet<>(
                Arrays.asList(
                        MainActivity.class,
                        SearchActivity.class,
                        VideoDetailActivity2.class,
                        UserInfoActivity.class
                )
        );

        private ActivityWhitelist() {
        }

        public void register(Class<?> clazz) {
            classes.add(clazz);
        }

        public boolean isAllowed(Class<?> clazz) {
            return clazz != null && classes.contains(clazz);
        }
    }

    private void clearResult() {
        // Posting null empties the stored value; the observer built in observeResult ignores null,
        // so the clear is never delivered as a result.
        resultLiveData.postValue(null);
    }

    private class PollTask implements Runnable {
        private final String videoId;
        private final String memberId;
        private final int token;

        PollTask(String videoId, String memberId) {
            this.videoId = videoId;
            this.memberId = memberId;
            // Captured at construction, so the task must be built after cancelPolling has bumped
            // the counter, as start does.
            this.token = generation;
        }

        @Override
        public void run() {
            // The count checked here rises only on in-progress replies, not on errors.
            if (retryCount >= MAX_RETRY_COUNT) {
                postIfSuccess(StoryboardResult.createFailure("生成超时"));
                return;
            }

            // Fills the template's placeholders with the video id, then the member id.
            String url = String.format(ApiConfig.STORYBOARD_INFO, videoId, memberId);
            MagicApiRequest.builder(StoryboardBean.class)
                    .url(url)
                    .setResponseListener(this::handleResponse)
                    .setErrorListener(error -> postIfSuccess(StoryboardResult.createFailure(error.getMessage())))
                    .promise();
        }

        private void handleResponse(MagicApiResponse<StoryboardBean> response) {
            if (token != generation) return;
            if (response == null || !response.isSuccess || response.data == null) {
                postIfSuccess(StoryboardResult.createFailure("生成失败"));
                return;
            }

            String status = response.data.getStatus();
            if ("ING".equals(status)) {
                retryCount++;
                // Re-posts this same instance, so its token stays that of the start call that
                // built it and a later cancel still invalidates it.
                handler.postDelayed(this, INTERVAL);
            } else if ("SUCCESS".equals(status)) {
                postIfSuccess(StoryboardResult.createSuccess());
            } else {
                postIfSuccess(StoryboardResult.createFailure("生成失败: " + status));
            }
        }
    }

    private void postIfSuccess(StoryboardResult result) {
        if (result.isSuccess) {
            resultLiveData.postValue(result);
        }
    }

    private StoryboardPoller() {
    }


    public String getVideoId() {
        return videoId;
    }

    /**
     * Does nothing for a class outside the whitelist. Each call replaces the stored observer
     * reference, and stopObserving removes whichever observer was stored last. Exceptions during
     * registration are printed and swallowed.
     */
    public void observeResult(Class<?> sourceClass, NSIConsumer<StoryboardResult> callback) {
        try {
            if (!whitelist.isAllowed(sourceClass)) return;

            // After delivery the value is cleared, so an observer registered later sees null,
            // which it ignores, instead of the old result.
            observer = result -> {
                if (result != null) {
                    callback.accept(result);
                    clearResult();
                }
            };
            resultLiveData.observeForever(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start(String videoId, String memberId) {
        // An empty video or member id leaves any current polling and the stored video id as they
        // were.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(memberId)) return;

        this.videoId = videoId;
        cancelPolling();
        // The retry count is shared by every task; resetting it here gives the new chain its full
        // 60 in-progress replies.
        retryCount = 0;
        handler.post(new PollTask(videoId, memberId));
    }

    public void cancelPolling() {
        // Bumping the generation makes a reply already in flight drop itself instead of posting
        // a new poll; start calls this, so each start also gets a fresh generation.
        generation++;
        // A null token removes every pending callback and message on this handler, delayed polls
        // included.
        handler.removeCallbacksAndMessages(null);
    }

    public void stopObserving() {
        try {
            resultLiveData.removeObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
