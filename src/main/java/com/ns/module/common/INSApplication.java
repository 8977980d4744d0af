/*
 * Contract through which an implementer receives the Application to initialise with.
 */
package com.ns.module.common;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public interface INSApplication {

    void onInit(@NotNull Application app);
}
