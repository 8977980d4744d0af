package com.dorrono.libs.ccplayer.core.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One in-video question, read from the player's QA message: when it shows (showTime, seconds), the
 * question text, its answers (which are right), whether it may be skipped (jump) and where a wrong
 * answer sends playback back to (backSecond, seconds; -1 for nowhere).
 */
public class ImageModels {
    private final int showTime;
    private final String content;
    private final boolean jump;
    private final int backSecond;
    private final List<String> answers = new ArrayList<>();
    private final List<Boolean> rightAnswers = new ArrayList<>();

    public ImageModels(JSONObject json) throws JSONException {
        this.showTime = json.getInt("showTime");
        this.jump = json.optBoolean("jump");
        this.backSecond = json.optInt("backSecond", -1);
        JSONObject question = json.optJSONObject("question");
        this.content = question != null ? question.optString("content") : json.optString("content");
        JSONArray answerArray = question != null ? question.optJSONArray("answers") : json.optJSONArray("answers");
        if (answerArray != null) {
            for (int i = 0; i < answerArray.length(); i++) {
                JSONObject answer = answerArray.getJSONObject(i);
                answers.add(answer.optString("content"));
                rightAnswers.add(answer.optBoolean("right"));
            }
        }
    }

    public Integer getShowTime() {
        return showTime;
    }

    public String getContent() {
        return content;
    }

    public boolean isJump() {
        return jump;
    }

    public int getBackSecond() {
        return backSecond;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public boolean isRight(int index) {
        return index >= 0 && index < rightAnswers.size() && rightAnswers.get(index);
    }
}
