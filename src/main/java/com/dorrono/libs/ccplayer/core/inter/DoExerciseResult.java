package com.dorrono.libs.ccplayer.core.inter;

/**
 * 答题的答案
 */
public interface DoExerciseResult {
    /**
     * @param questionPointId 题目id
     * @param answer          回答内容
     */
    void answerResult(int questionPointId, int answer);

    /**
     * @param questionPointId 返回播放的时间点
     */
    void backPlay(int questionPointId);
}
