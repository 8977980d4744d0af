/*
 * Turns the user-tag fetch into a USER_TAG PromiseResult for MainActivity's startup chain. A
 * failure, null data or an empty category or business list resolves show=false. Otherwise the
 * action opens UserTagV2Activity with the data under "user_tag" and a slide-in transition. Each
 * callback resolves the locker exactly once.
 */
package com.bralalix.newstudios.activity;

import android.content.Intent;

import com.ns.module.common.bean.UserTagV2Result;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.usertag.v2.UserTagV2Activity;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class UserTagResolver implements DirectResolver<UserTagV2Result, Void> {

    final MainActivity activity;
    final Promise.Locker locker;

    UserTagResolver(MainActivity activity, Promise.Locker locker) {
        this.activity = activity;
        this.locker = locker;
    }

    @Override
    public Void reject(Exception e) {
        locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.USER_TAG, false, null));

        return null;
    }

    @Override
    public Void resolve(final UserTagV2Result data) {
        // Both lists must be non-null and non-empty; one empty list is enough to skip the prompt.
        if (data == null || data.getCategory() == null || data.getCategory().isEmpty()
                || data.getBusiness() == null || data.getBusiness().isEmpty()) {
            locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.USER_TAG, false, null));
        } else {
            Runnable action = () -> {
                Intent intent = new Intent(activity, UserTagV2Activity.class);
                intent.putExtra("user_tag", data);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            };
            locker.resolve(new MainActivity.PromiseResult(MainActivity.PromiseResult.Type.USER_TAG, true, action));
        }

        return null;
    }
}
