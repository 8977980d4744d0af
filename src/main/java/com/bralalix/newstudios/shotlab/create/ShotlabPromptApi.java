/*
 * Prompt helper API: login state and user id, plus fetching skills for an action and language,
 * translating text, and optimizing a prompt with its context and model. The async methods follow
 * Kotlin's coroutine convention and return Object, which is either the result or a suspension
 * marker.
 */
package com.bralalix.newstudios.shotlab.create;

import com.ns.module.common.bean.ShotlabPromptSkillsData;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface ShotlabPromptApi {

    boolean isLogin();

    long getUserId();

    @Nullable
    Object skills(
            @NotNull String action,
            @NotNull String lang,
            @NotNull Continuation<? super ShotlabPromptSkillsData> continuation
    );

    @Nullable
    Object translate(
            @NotNull String text,
            @NotNull Continuation<? super String> continuation
    );

    @Nullable
    Object optimize(
            @NotNull String action,
            @NotNull String promptText,
            @NotNull String context,
            @NotNull String model,
            @NotNull Continuation<? super String> continuation
    ) throws JSONException;
}
