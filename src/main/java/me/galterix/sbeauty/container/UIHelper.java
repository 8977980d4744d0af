package me.galterix.sbeauty.container;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.WeakHashMap;

import butterknife.Unbinder;
import me.galterix.sbeauty.lifecycle.LifeCycleFactory;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.lifecycle.SimpleLifeCycleListener;
import me.galterix.sbeauty.permissions.PermissionModule;
import me.galterix.sbeauty.utils.StatusbarProxy;
import me.galterix.utils.async.Promise;

/**
 * The helper of one screen, a BaseActivity or a BaseFragment, made once per screen by get() and
 * kept on the screen's lifecycle (so isResumed/isDestroyed follow it).
 *
 * It hands the screen's results and state events to the modules loaded on the screen's
 * FragmentManager that implement the matching UICompat callback; binds the screen's views;
 * shows and hides the input method; and sets the window's bars, brightness and immersive mode,
 * keeping what it set in the BaseActivity's saved state.
 */
public class UIHelper extends SimpleLifeCycleListener {

    private static final String TAG = "UIHelper";

    private static final Map<Object, UIHelper> HELPERS = new WeakHashMap<>();

    private final FragmentActivity activity;
    @Nullable
    private final Fragment fragment;
    @Nullable
    private Unbinder unbinder;
    private boolean unbindOnDestroy;
    private boolean debugLifeCycle;

    private UIHelper(FragmentActivity activity, @Nullable Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static UIHelper get(@NonNull FragmentActivity activity) {
        UIHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new UIHelper(activity, null);
            HELPERS.put(activity, helper);
            LifeCycleFactory.get(activity).addListener(helper);
        }
        return helper;
    }

    /** The fragment must be attached. */
    public static UIHelper get(@NonNull Fragment fragment) {
        UIHelper helper = HELPERS.get(fragment);
        if (helper == null) {
            helper = new UIHelper(fragment.requireActivity(), fragment);
            HELPERS.put(fragment, helper);
            LifeCycleFactory.get(fragment).addListener(helper);
        }
        return helper;
    }

    // ---- the screen ----

    public BaseActivity getActivity() {
        return (BaseActivity) activity;
    }

    public boolean isFragment() {
        return fragment != null;
    }

    @Nullable
    public Fragment getFragment() {
        return fragment;
    }

    private Object host() {
        return fragment != null ? fragment : activity;
    }

    private FragmentManager fragmentManager() {
        return fragment != null ? fragment.getChildFragmentManager()
                : activity.getSupportFragmentManager();
    }

    public void startActivity(Intent intent) {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The fragment with this tag in the screen's FragmentManager, or a new instance of the class
     * (not yet added) when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findOrCreateFragment(String tag, Class<T> fragmentClass) {
        Fragment found = fragmentManager().findFragmentByTag(tag);
        if (fragmentClass.isInstance(found)) {
            return (T) found;
        }
        try {
            return fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + fragmentClass.getName(), e);
        }
    }

    public Promise<PermissionModule.Result> requestPermission(String permission) {
        return PermissionModule.get(host()).requestPermission(permission);
    }

    // ---- views ----

    /**
     * Binds the screen's views through its generated view binding, the class named after the
     * screen's class (or the nearest superclass that has one) with "_ViewBinding" added, made with
     * (screen, root view). A screen without such a class binds nothing. When unbindOnDestroy is true they
     * are unbound when the screen is destroyed; otherwise the screen calls unBindView itself, as a
     * fragment does in onDestroyView.
     */
    public void bindView(boolean unbindOnDestroy) {
        unBindView();
        this.unbindOnDestroy = unbindOnDestroy;
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                unbinder = bind(fragment, view);
            }
        } else {
            unbinder = bind(activity, activity.getWindow().getDecorView());
        }
    }

    @Nullable
    private static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class;
             cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.")) {
                break;
            }
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Constructor<?> constructor = bindingClass.getConstructor(cls, View.class);
                return (Unbinder) constructor.newInstance(target, source);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot bind views with " + bindingClass.getName(), e);
            }
        }
        return null;
    }

    public void unBindView() {
        if (unbinder != null) {
            Unbinder old = unbinder;
            unbinder = null;
            try {
                old.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public void showInputMethod(View view) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- window ----

    private Window window() {
        return activity.getWindow();
    }

    public void setStatusBarColor(@ColorInt int color) {
        StatusbarProxy.setStatusBarColor(window(), color);
        getActivity().mStatusBarColor = color;
    }

    public void setStatusBarDarkIcon(boolean dark) {
        StatusbarProxy.setStatusBarDarkIcon(window(), dark);
        getActivity().mStatusBarDarkIcon = dark;
    }

    public void setNavigationBarColor(@ColorInt int color) {
        window().setNavigationBarColor(color);
        getActivity().mNavigationBarColor = color;
    }

    public void setNavigationBarDarkIcon(boolean dark) {
        if (dark) {
            StatusbarProxy.addSystemUiVisibility(window(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            StatusbarProxy.removeSystemUiVisibility(window(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getActivity().mNavigationBarDarkIcon = dark;
    }

    public void setBrightness(float brightness) {
        WindowManager.LayoutParams params = window().getAttributes();
        params.screenBrightness = brightness;
        window().setAttributes(params);
        getActivity().mBrightness = brightness;
    }

    public float getBrightness() {
        return getActivity().mBrightness;
    }

    /**
     * Hides both bars until the user swipes; the window's state before is kept to be put back by
     * exitImmersiveMode. Needs the content view to be set.
     */
    public void enterImmersiveMode() {
        BaseActivity sb = getActivity();
        if (sb.mImmersiveState == null) {
            sb.mImmersiveState = new BaseActivity.ImmersiveState(sb);
        }
        sb.mImmersiveState.enterImmersive(sb);
    }

    public void exitImmersiveMode() {
        BaseActivity sb = getActivity();
        if (sb.mImmersiveState != null) {
            sb.mImmersiveState.exitImmersive(sb);
            sb.mImmersiveState = null;
        }
    }

    /** Only while in immersive mode. */
    public void changeImmersiveState(boolean hideStatusBar, boolean hideNavigationBar) {
        BaseActivity sb = getActivity();
        if (sb.mImmersiveState != null) {
            sb.mImmersiveState.changeImmersiveState(sb, hideStatusBar, hideNavigationBar);
        }
    }

    public boolean isInImmersiveMode() {
        BaseActivity sb = getActivity();
        return sb.mImmersiveState != null && sb.mImmersiveState.isInImmersive(sb);
    }

    public boolean isStatusBarHidden() {
        return StatusbarProxy.hasSystemUiVisibility(window(), View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public boolean isNavigationBarHidden() {
        return StatusbarProxy.hasSystemUiVisibility(window(), View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    // ---- events handed to modules ----

    public void onSaveInstanceState(Bundle outState) {
        for (LifeCycleModule module : ModuleLoader.getModuleSet(fragmentManager())) {
            if (module instanceof UICompat.OnSaveInstanceStateCallback) {
                ((UICompat.OnSaveInstanceStateCallback) module).onSaveInstanceState(outState);
            }
        }
    }

    /** Nothing is handed on without a saved bundle. */
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        for (LifeCycleModule module : ModuleLoader.getModuleSet(fragmentManager())) {
            if (module instanceof UICompat.OnRestoreInstanceStateCallback) {
                ((UICompat.OnRestoreInstanceStateCallback) module)
                        .onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        for (LifeCycleModule module : ModuleLoader.getModuleSet(fragmentManager())) {
            if (module instanceof UICompat.OnConfigurationChangedCallback) {
                ((UICompat.OnConfigurationChangedCallback) module).onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        for (LifeCycleModule module : ModuleLoader.getModuleSet(fragmentManager())) {
            if (module instanceof UICompat.OnRequestPermissionsResultCallback) {
                ((UICompat.OnRequestPermissionsResultCallback) module)
                        .onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (LifeCycleModule module : ModuleLoader.getModuleSet(fragmentManager())) {
            if (module instanceof UICompat.OnRequestActivityResultCallback) {
                ((UICompat.OnRequestActivityResultCallback) module)
                        .onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onRestart() {
        logLifeCycle("onRestart");
    }

    /**
     * Immersive mode is put back when the window gets focus again, as dialogs and the input method
     * clear it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        BaseActivity sb = getActivity();
        if (hasFocus && sb.mImmersiveState != null) {
            sb.mImmersiveState.enterImmersive(sb);
        }
    }

    // ---- lifecycle ----

    @Override
    public void onStart() {
        super.onStart();
        logLifeCycle("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifeCycle("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifeCycle("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifeCycle("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifeCycle("onDestroy");
        if (unbindOnDestroy) {
            unBindView();
        }
        HELPERS.remove(host());
    }

    // ---- logs ----

    /** Logs every later lifecycle event of the screen. */
    public void startDebugLifeCycle() {
        debugLifeCycle = true;
    }

    public void logd(String message) {
        Log.d(TAG, host().getClass().getSimpleName() + ": " + message);
    }

    private void logLifeCycle(String event) {
        if (debugLifeCycle) {
            logd(event);
        }
    }
}
