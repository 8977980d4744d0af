/*
 * Wraps the speech engine SDK for streaming recognition. initialize creates and configures the
 * engine, start opens a session after taking an NSSpeechAudioGuard, finishTalking and stop end the
 * session, and destroy tears it down. Engine replies come back through SpeechMessageForwarder to
 * onEngineMessage, which updates session flags, forwards text and volume to OnSpeechListener and
 * reports again to the stored start and stop callbacks. initialize must run first, because start,
 * stop and finishTalking return without calling back while engine is null. Session state lives in
 * volatile fields that the message handler reads.
 */
package com.bralalix.newstudios.ai.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;
import com.ns.module.account.login.oneclick.SignatureHelper;
import com.dorrono.libs.basiclib.Logger2;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class NSSpeechManager {
    /**
     * Set by initialize and used for trace logging and the audio guard; it is null until then.
     */
    private Context appContext;
    /**
     * Created once by initialize and reused by later initialize calls; destroy resets it to null.
     */
    private SpeechEngine engine = null;
    private File recordingDir;
    /**
     * Created only when initialize finds SpeechTraceLog.isDebuggable true and a recording
     * directory set; otherwise it stays null and every tracer call is skipped.
     */
    private AudioFrameTracer recorder;
    private static final String TAG = "ns_speech";
    /**
     * True only while a started session holds the audio guard; interruptAudio reports an
     * interruption only if this is still true.
     */
    private volatile boolean talking;
    /**
     * Set by finishTalking and cleared by start, so a recorder end after a requested finish is not
     * treated as an interruption.
     */
    private volatile boolean finishRequested;
    /**
     * Makes the volume handler log only the first volume message after each start.
     */
    private volatile boolean firstVolumeReported;
    /**
     * Counts partial results since the last start; the final result logs this count.
     */
    private volatile int partialCount;
    private volatile OnSpeechListener speechListener;
    /**
     * The current guard. The interruption callback compares against it, so a guard from an earlier
     * session does nothing.
     */
    private volatile NSSpeechAudioGuard audioGuard;
    /**
     * Kept so the engine-started message can call the same callback that start already answered
     * directly.
     */
    private volatile OnOperateCallback startCallback;
    /**
     * Kept for the engine-stopped message, which reports success again to the last stop callback;
     * stop(null) clears it.
     */
    private volatile OnOperateCallback stopCallback;

    /**
     * Exceptions from environment preparation are printed and swallowed, so callers get no failure
     * signal.
     */
    public static void prepareEnvironment(Context context, Application application) {
        try {
            SpeechEngineGenerator.PrepareEnvironment(context, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        // Session state is cleared before the engine check, so the guard is released even if
        // initialize never ran.
        talking = false;
        releaseAudioGuard();
        if (engine == null) {
            return;
        }
        logEvent("sdk_destroy_begin", "");
        engine.destroyEngine();
        logEvent("sdk_destroy_end", "");
        // The tracer is destroyed after the engine. engine is nulled last, so later start or stop
        // calls return early and the next initialize builds a fresh engine.
        AudioFrameTracer recorder = this.recorder;
        if (recorder != null) {
            recorder.destroy();
        }
        this.engine = null;
    }

    /**
     * Receives true with a null exception, or false with an exception whose message carries the
     * engine's return code.
     */
    public interface OnOperateCallback {
        void onResult(boolean success, Exception exception);
    }

    /**
     * Text arguments are the raw UTF-8 payload of the engine message. The three default methods
     * are empty, so implementers override only what they need.
     */
    public interface OnSpeechListener {
        void onSpeechChanged(String text, boolean isFinal);

        void onSpeechVolumeChanged(float volume);

        default void onEngineError(String message) {
        }

        default void onAudioInterrupted() {
        }

        default void onEngineStopped() {
        }
    }

    /**
     * callback is invoked without a null check, so it must not be null. On a nonzero initEngine
     * result the message listener is never attached, so no engine messages reach this manager.
     */
    public void initialize(Context context, OnOperateCallback callback) {
        appContext = context;
        logEvent("sdk_init_begin",
                "uri=/api/v3/sauc/bigmodel resource=volc.bigasr.sauc.duration sdk=0.0.15.0 result_type=single");
        if (engine == null) {
            engine = SpeechEngineGenerator.getInstance();
            engine.createEngine();
            engine.setContext(context.getApplicationContext());
        }
        // Options are applied on every call, so re-initializing reconfigures the reused engine
        // before initEngine runs.
        engine.setOptionString("engine_name", "asr");
        engine.setOptionString("recorder_data_source_type", "Recorder");
        engine.setOptionString("asr_address", "wss://openspeech.bytedance.com");
        engine.setOptionString("asr_uri", "/api/v3/sauc/bigmodel");
        engine.setOptionString("appid", "YOUR_APP_ID");
        engine.setOptionString("token", SignatureHelper.INSTANCE.getNativeSecret());
        engine.setOptionString("resource_id", "volc.bigasr.sauc.duration");
        engine.setOptionInt("protocol_type", 1);
        // recordingDir must be set through setRecordingDir before initialize for audio recording
        // and frame tracing to be set up.
        if (SpeechTraceLog.isDebuggable(context) && recordingDir != null) {
            engine.setOptionString("asr_rec_path", recordingDir.getAbsolutePath());
            engine.setOptionBoolean("enable_rec_audio_callback", true);
            // Any earlier tracer is destroyed first, so at most one stays attached. The new one is
            // tagged with the same identity hash that logEvent writes.
            AudioFrameTracer previous = recorder;
            if (previous != null) {
                previous.destroy();
            }
            recorder = new AudioFrameTracer(context, recordingDir, System.identityHashCode(this));
            logEvent("sdk_recording_path", "path=" + recordingDir.getAbsolutePath());
        }
        final int ret = engine.initEngine();
        logEvent("sdk_init_return", "code=" + ret);
        if (ret != 0) {
            String str = "初始化失败，返回值: " + ret;
            callback.onResult(false, new Exception(str));
            return;
        }
        engine.setListener(new SpeechMessageForwarder(this));
        callback.onResult(true, null);
    }

    /**
     * 设置语音监听
     */
    public void setSpeechListener(OnSpeechListener listener) {
        this.speechListener = listener;
    }

    /**
     * Only initialize reads this, so a change takes effect at the next initialize.
     */
    public void setRecordingDir(File directory) {
        this.recordingDir = directory;
    }

    public void requestRecordPermission(Activity activity) {
        // RECORD_AUDIO is requested only when not already granted, with request code 111. The
        // outcome goes to the activity's permission result callback, not to this class.
        int ret = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 111);
        }
    }

    /**
     * 开始语音识别
     */
    public void start(OnOperateCallback callback) {
        // Returns without calling callback if initialize has not created an engine.
        if (engine == null) return;
        startCallback = callback;
        // Volume logging and partial numbering restart for each session.
        firstVolumeReported = false;
        partialCount = 0;
        logEvent("sdk_start_requested", "");
        // These options are set before the start directive so they take effect for the new
        // session.
        engine.setOptionString("asr_result_type", "single");
        engine.setOptionBoolean("enable_get_volume", true);
        engine.setOptionBoolean("asr_auto_stop", false);            // 关闭自动结束
        engine.setOptionBoolean("asr_enable_ddc", false);           // 不开启 ddc
        engine.setOptionBoolean("asr_show_nlu_punctuation", true);  // 开启标点符号
        // The previous session's guard is released first, so its interruption lambda sees a
        // different audioGuard and does nothing.
        talking = false;
        releaseAudioGuard();

        // 先同步停止上一次的引擎
        int ret = engine.sendDirective(2001, "");
        logEvent("sdk_sync_stop_return", "code=" + ret);
        // If the synchronous stop fails, start reports the code and returns before taking any
        // guard.
        if (ret != 0) {
            if (callback != null) {
                callback.onResult(false, new Exception("start 返回值: " + ret));
            }
            return;
        }
        // The listener is captured now, so a later setSpeechListener does not change who hears
        // about this session's interruption.
        OnSpeechListener speechListener = this.speechListener;
        NSSpeechAudioGuard guard = new NSSpeechAudioGuard(appContext);
        audioGuard = guard;
        // requestFocus returning false fails the session with a microphone-unavailable message.
        // The lambda acts only while its guard is current, and its stop(null) releases that guard.
        if (!guard.requestFocus(() -> {
            if (audioGuard != guard) {
                return Unit.INSTANCE;
            }
            logEvent("sdk_audio_interrupted", "");
            if (speechListener != null) {
                speechListener.onAudioInterrupted();
            }
            stop(null);
            return Unit.INSTANCE;
        })) {
            releaseAudioGuard();
            if (callback != null) {
                callback.onResult(false, new Exception("麦克风暂不可用，请结束通话后重试"));
            }
            return;
        }
        // Flags are set before the start directive, so messages handled after it see an active,
        // unfinished session.
        finishRequested = false;
        talking = true;

        ret = engine.sendDirective(1000, "");
        logEvent("sdk_start_directive_return", "code=" + ret + " (not_first_audio_frame)");
        // A failed start directive undoes talking and releases the guard before the result is
        // reported.
        if (ret != 0) {
            talking = false;
            releaseAudioGuard();
        }
        // -700 gets its own permission message, and any other nonzero code gets the generic one.
        if (ret == -700) {
            // 没有录音权限
            if (callback != null) {
                callback.onResult(false, new Exception("start 没有权限 => 返回值: " + ret));
            }
        } else if (ret != 0) {
            if (callback != null) {
                callback.onResult(false, new Exception("start 返回值: " + ret));
            }
        } else {
            if (callback != null) {
                callback.onResult(true, null);
            }
        }
    }

    /**
     * 结束语音识别
     */
    public void stop(OnOperateCallback callback) {
        // Returns without calling back if there is no engine; the guard is released before the
        // stop directive is sent.
        if (engine == null) return;
        talking = false;
        releaseAudioGuard();
        // Stored so the engine-stopped message can report to it again; passing null here
        // suppresses that second report.
        stopCallback = callback;
        logEvent("sdk_stop_requested", "");
        int ret = engine.sendDirective(1001, "");
        logEvent("sdk_stop_return", "code=" + ret);
        if (ret == 0) {
            if (callback != null) {
                callback.onResult(true, null);
            }
        } else {
            String str = "stop，返回值: " + ret;
            if (callback != null) {
                callback.onResult(false, new Exception(str));
            }
        }
    }

    public void finishTalking(OnOperateCallback callback) {
        if (engine == null) return;
        // Set before the finish directive so that a later recorder end is not reported as an
        // interruption. talking and the guard stay in place until recorder end, an error or stop
        // clears them.
        finishRequested = true;
        logEvent("sdk_finish_talking_requested", "");
        AudioFrameTracer recorder = this.recorder;
        if (recorder != null) {
            // The tracer is marked before the directive and snapshotted after it, so its log
            // brackets the finish call.
            recorder.markBeforeFinish();
        }
        int ret = engine.sendDirective(1100, "");
        recorder = this.recorder;
        if (recorder != null) {
            recorder.logSnapshot("finish_talking_returned");
        }
        logEvent("sdk_finish_talking_return", "code=" + ret);
        if (ret == 0) {
            if (callback != null) {
                callback.onResult(true, null);
            }
        } else {
            String str = "stopTalking，返回值: " + ret;
            if (callback != null) {
                callback.onResult(false, new Exception(str));
            }
        }
    }

    /**
     * Called by SpeechMessageForwarder for every engine message.
     */
    void onEngineMessage(int type, byte[] data, int len) {
        // audio frame callbacks go to the recorder only
        if (type == 1200
                || type == 3017
                || type == 1210) {
            // Audio frames skip text decoding and listener dispatch.
            AudioFrameTracer recorder = this.recorder;
            if (recorder != null) {
                recorder.onAudioFrame(type, data, len);
            }
            return;
        }
        // At most len bytes, capped by the array length, are decoded as UTF-8; null data becomes
        // an empty string.
        String text = data == null ? "" : new String(data, 0, Math.min(len, data.length), StandardCharsets.UTF_8);
        // Listener and callbacks are read once, so a concurrent change does not switch targets
        // partway through dispatch.
        OnSpeechListener listener = speechListener;
        OnOperateCallback startCb = startCallback;
        OnOperateCallback stopCb = stopCallback;
        switch (type) {
            case 1700: // recorder begin
                logEvent("sdk_recorder_begin", "");
                break;
            case 1701: // recorder end
                logEvent("sdk_recorder_end", "");
                // Recorder end clears talking and releases the guard. The listener hears
                // onAudioInterrupted only if the session was active and no finish was requested.
                interruptAudio();
                AudioFrameTracer r = recorder;
                if (r != null) r.logSnapshot("recorder_end");
                break;
            case 1600: // volume
                if (!firstVolumeReported) {
                    firstVolumeReported = true;
                    logEvent("sdk_first_volume_frame", "volume=" + text);
                }
                Logger2.debug(TAG, "Callback: 录音音量: " + text);
                if (listener != null) {
                    // The payload text is parsed as a float volume.
                    listener.onSpeechVolumeChanged(Float.parseFloat(text));
                }
                break;
            case 1800: // vad events
            case 1801:
            case 1805:
                logEvent("sdk_vad_event", "type=" + type);
                break;

            case 1001: // engine started
                logEvent("sdk_engine_started", "");
                Logger2.debug(TAG, "Callback: 引擎启动成功: data: " + text);
                Logger2.debug(TAG, "------ 识别SDK Starting ------");
                // startCb gets a second success here, after the one that start sent directly.
                if (startCb != null) startCb.onResult(true, null);
                break;
            case 1002: // engine stopped
                logEvent("sdk_engine_stopped", "");
                if (listener != null) listener.onEngineStopped();
                Logger2.debug(TAG, "Callback: 引擎关闭: data: " + text);
                Logger2.debug(TAG, "------ 识别SDK Stopped ------");
                if (stopCb != null) {
                    stopCb.onResult(true, null);
                }
                break;
            case 1003: // error
                logEvent("sdk_error", SpeechTraceLog.sanitizeForLog(text));
                // An error ends the session and frees the guard. No operate callback is called;
                // only onEngineError receives the raw text.
                talking = false;
                releaseAudioGuard();
                if (listener != null) {
                    listener.onEngineError(text);
                }
                Logger2.debug(TAG, "Callback: 错误信息: " + text);
                break;
            case 2301: // connected
                logEvent("sdk_connected", "");
                Logger2.debug(TAG, "Callback: 建连成功: data: " + text);
                break;
            case 1201: // partial result
                reportAudioDuration(text);
                // partialCount is pre-incremented, so the first partial logs n=1.
                logEvent("sdk_partial", "n=" + (++partialCount)
                        + " bytes=" + len + " payload=" + SpeechTraceLog.sanitizeForLog(text));
                Logger2.debug(TAG, "Callback: ASR 当前请求的部分结果");
                if (listener != null) {
                    // Partial text goes to the listener with isFinal false, and the final case
                    // passes true.
                    listener.onSpeechChanged(text, false);
                }
                break;
            case 1204: // final result
                reportAudioDuration(text);
                AudioFrameTracer r2 = recorder;
                if (r2 != null) r2.logSnapshot("final_result");
                // partialCount is not reset here; only start resets it.
                logEvent("sdk_final", "partials=" + partialCount
                        + " bytes=" + len + " payload=" + SpeechTraceLog.sanitizeForLog(text));
                Logger2.debug(TAG, "Callback: ASR 当前请求最终结果");
                if (listener != null) {
                    listener.onSpeechChanged(text, true);
                }
                break;
            default:
                break;
        }
    }

    void interruptAudio() {
        // notify is computed before talking is cleared. After finishTalking, finishRequested is
        // true, so nothing is reported.
        boolean notify = talking && !finishRequested;
        talking = false;
        releaseAudioGuard();
        OnSpeechListener listener = speechListener;
        if (notify && listener != null) {
            listener.onAudioInterrupted();
        }
    }

    private void releaseAudioGuard() {
        NSSpeechAudioGuard guard = audioGuard;
        // The field is cleared before cancel, so an interruption callback from this guard that
        // runs afterwards sees a different audioGuard and returns.
        audioGuard = null;
        if (guard != null) {
            guard.cancel();
        }
    }

    private void logEvent(String event, String details) {
        // Every line carries this manager's identity hash, which matches the id given to
        // AudioFrameTracer.
        SpeechTraceLog.logTrace(appContext, event, "engine=" + System.identityHashCode(this)
                + " " + details);
    }

    private void reportAudioDuration(String payload) {
        // Only payloads with an audio_info object update the tracer. A missing duration is passed
        // as -1, and non-JSON text is ignored.
        if (recorder == null) return;
        try {
            JSONObject audioInfo = new JSONObject(payload).optJSONObject("audio_info");
            if (audioInfo != null) {
                recorder.setServerAudioDuration(audioInfo.optLong("duration", -1));
            }
        } catch (JSONException ignored) {
        }
    }


}
