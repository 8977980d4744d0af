package com.dorrono.libs.ccplayer.core.inter;

/**
 * 习题详情继续播放
 */
public interface ExercisesContinuePlay {
    /**
     * Resumes playback once the exercise details are closed.
     */
    void continuePlay();

    /**
     * @param exercisesId           习题id
     * @param isCurrentTime         是否返回当前播放时间的题目
     * @param isReplyWithoutQuation 是否针对没有回答题目的提示回播
     */
    void backPlay(int exercisesId, boolean isCurrentTime, boolean isReplyWithoutQuation);
}
