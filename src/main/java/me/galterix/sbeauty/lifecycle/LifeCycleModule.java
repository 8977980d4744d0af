/*
 * Base class for modules tied to one FragmentManager. ModuleLoader creates each one through a
 * constructor taking that manager, calls onCreate, then registers it as a listener on the
 * manager's lifecycle. onCreate stores the application context, and ModuleLoader rejects a module
 * whose context is still null, so overrides must call super. The start and permission helpers
 * route each request through the fragment that owns the manager when there is one, otherwise
 * through the activity, so results come back to that component.
 */
package me.galterix.sbeauty.lifecycle;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * description: 绑定到FragmentManager生命周期的模块基类
 */
public abstract class LifeCycleModule extends SimpleLifeCycleListener {

    /**
     * Package-private and set only in onCreate; it stays null until then.
     */
    Context mAppContext;

    /**
     * Computed per instance from the runtime class, so subclasses log under their own simple name.
     */
    public final String _TAG = getClass().getSimpleName();

    protected final FragmentManager mFragmentManager;

    protected LifeCycleModule(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        // If getActivity returns null, this line throws, and ModuleLoader wraps the error as a
        // creation failure.
        mAppContext = getActivity().getApplicationContext();

        Log.d(_TAG, "Module " + getModuleName() + " is created"
                + ", with saved bundle " + savedInstanceState);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        Log.d(_TAG, "Module " + getModuleName() + " is destroyed");
    }

    public FragmentActivity getActivity() {
        return FragmentManagerHelper.getActivity(mFragmentManager);
    }

    /**
     * module所使用的fragment
     */
    @Nullable
    public Fragment getFragment() {
        return FragmentManagerHelper.getFragment(mFragmentManager);
    }

    protected ComponentCallbacks getWrapperBase() {
        Fragment wrap = getFragment();
        // The fragment wins when both exist, so a module loaded for a Fragment acts for that
        // fragment, not for its activity.
        return wrap != null ? wrap : getActivity();
    }

    protected void startActivity(Intent intent, Bundle savedInstanceState) {
        ComponentCallbacks callbacks = getWrapperBase();
        // If the base is neither an Activity nor a Fragment (null, for instance), the request is
        // silently dropped; the same holds for the other start and permission helpers.
        if (callbacks instanceof Activity) {
            ((Activity) callbacks).startActivity(intent, savedInstanceState);
        } else if (callbacks instanceof Fragment) {
            ((Fragment) callbacks).startActivity(intent, savedInstanceState);
        }
    }

    protected void startActivity(Intent intent) {
        ComponentCallbacks callbacks = getWrapperBase();
        if (callbacks instanceof Activity) {
            ((Activity) callbacks).startActivity(intent);
        } else if (callbacks instanceof Fragment) {
            ((Fragment) callbacks).startActivity(intent);
        }
    }

    protected void startActivityForResult(Intent intent, int code) {
        ComponentCallbacks callbacks = getWrapperBase();
        if (callbacks instanceof Activity) {
            ((Activity) callbacks).startActivityForResult(intent, code);
        } else if (callbacks instanceof Fragment) {
            ((Fragment) callbacks).startActivityForResult(intent, code);
        }
    }

    protected void startActivityForResult(Intent intent, int code, Bundle savedInstanceState) {
        ComponentCallbacks callbacks = getWrapperBase();
        if (callbacks instanceof Activity) {
            ((Activity) callbacks).startActivityForResult(intent, code, savedInstanceState);
        } else if (callbacks instanceof Fragment) {
            ((Fragment) callbacks).startActivityForResult(intent, code, savedInstanceState);
        }
    }

    protected void requestPermissions(String[] permissions, int code) {
        ComponentCallbacks callbacks = getWrapperBase();
        if (callbacks instanceof Activity) {
            // Activity requests go through ActivityCompat, while fragment requests use the
            // fragment's own method so the result reaches that fragment.
            ActivityCompat.requestPermissions(((Activity) callbacks), permissions, code);
        } else if (callbacks instanceof Fragment) {
            ((Fragment) callbacks).requestPermissions(permissions, code);
        }
    }

    protected Fragment getLifeCycleFragment() {
        // Finds the view-less fragment by the tag LifeCycleFactory uses; returns null if none is
        // attached under that tag.
        return mFragmentManager.findFragmentByTag(LifeCycleFactory.FRAGMENT_TAG);
    }

    public String getModuleName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    public String toString() {
        // Example: module FooModule used from BarFragment gives FooModule[BarFragment]; with no
        // fragment, the activity's class name is used instead.
        String temp = getFragment() == null ? getActivity().getClass().getSimpleName()
                : getFragment().getClass().getSimpleName();
        return getModuleName() + "[" + temp + "]";
    }

    /**
     * Returns the same field as getApplicationContext.
     */
    @Deprecated
    public Context getAppContext() {
        return mAppContext;
    }

    public Context getApplicationContext() {
        return mAppContext;
    }
}
