/*
 * Creates and caches one LifeCycleModule per module class per FragmentManager, using an activity's
 * support manager or a fragment's child manager. Each get path first checks the host, then obtains
 * the manager's lifecycle from LifeCycleFactory, which attaches the view-less fragment. Only then
 * does it build the module reflectively, run its onCreate and register it as a strong listener.
 * LifeCycleFragment clears the manager's entry in the static cache on destroy, and the weak keys
 * let go once a manager is unreachable. hasModule and getModuleSet read the cache without creating
 * anything.
 */
package me.galterix.sbeauty.lifecycle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import me.galterix.sbeauty.utils.Util;

/**
 * description: Activity带生命周期模块加载器
 */
public class ModuleLoader {

    /**
     * 保存Activity即懒加载的Module
     * 使用WeakHashMap，因为当活动被销毁时，他的内容应该跟着被清空
     */
    static Map<FragmentManager, Map<Class<? extends LifeCycleModule>, LifeCycleModule>>
            MODULES = new WeakHashMap<>();

    private ModuleLoader() {
        // Throws so the class cannot be instantiated, even reflectively.
        throw new RuntimeException("ModuleLoader is non-instanced class");
    }

    public static <T extends LifeCycleModule> T get(Object context, Class<T> type) {
        return get(context, null, type);
    }

    public static <T extends LifeCycleModule> T get(Object context, Bundle savedInstanceState,
                                                    Class<T> type) {
        // Any other type, including null, throws the shared IllegalArgumentException from
        // LifeCycleFactory.
        if (context instanceof FragmentActivity) {
            return get((FragmentActivity) context, savedInstanceState, type);
        } else if (context instanceof Fragment) {
            return get((Fragment) context, savedInstanceState, type);
        }
        throw LifeCycleFactory.exception();
    }

    public static <T extends LifeCycleModule> T get(FragmentActivity activity, Class<T> type) {
        return get(activity, null, type);
    }

    public static <T extends LifeCycleModule> T get(FragmentActivity activity,
                                                    Bundle savedInstanceState, Class<T> type) {
        Util.assertNotDestroyed(activity);
        // LifeCycleFactory.get is evaluated as an argument before getModule runs, so the lifecycle
        // fragment exists before any module is built.
        return getModule(activity.getSupportFragmentManager(), type,
                LifeCycleFactory.get(activity), savedInstanceState);
    }

    /**
     * module类需要有一个以FragmentManager为参数的构造方法，通过反射创建
     *
     * @param object module所注入的Fragment
     * @param type   module类型
     * @param <T>    module类型
     * @return module
     */
    public static <T extends LifeCycleModule> T get(Fragment object, Class<T> type) {
        return get(object, null, type);
    }

    public static <T extends LifeCycleModule> T get(Fragment object,
                                                    Bundle savedInstanceState, Class<T> type) {
        Util.assertFragmentAttached(object);
        // Uses the child manager, so each fragment gets its own modules, separate from those of
        // its activity.
        return getModule(object.getChildFragmentManager(), type,
                LifeCycleFactory.get(object), savedInstanceState);
    }

    /**
     * @param savedInstanceState 传给新建module的onCreate
     * @return 被获取的module, 通过反射创建的
     */
    private static <T extends LifeCycleModule> T getModule(@NonNull FragmentManager fragmentManager,
                                                           @NonNull Class<T> type,
                                                           @NonNull LifeCycle cycle,
                                                           @Nullable Bundle savedInstanceState) {

        Map<Class<? extends LifeCycleModule>, LifeCycleModule> modules =
                MODULES.get(fragmentManager);
        // The inner map is created on first use for each manager.
        if (modules == null) {
            modules = new HashMap<>();
            MODULES.put(fragmentManager, modules);
        }

        // Keyed by the exact class asked for, so asking for a subclass or superclass of a cached
        // module builds a separate instance.
        LifeCycleModule current = modules.get(type);
        if (current == null) {
            try {
                // getDeclaredConstructor finds only a constructor declared on this class that
                // takes exactly one FragmentManager; setAccessible lets it be private or
                // protected. A class without one fails here and ends in the RuntimeException
                // below.
                Constructor<T> con = type.getDeclaredConstructor(FragmentManager.class);
                con.setAccessible(true);
                current = con.newInstance(fragmentManager);
                // savedInstanceState reaches onCreate only when the module is created; later calls
                // for the same type ignore it.
                current.onCreate(savedInstanceState);
                // A null context after onCreate means the base onCreate, where the context is set,
                // was skipped.
                if (current.getApplicationContext() == null) {
                    throw new RuntimeException("You should call super.onCreate in model " +
                            current.getModuleName());
                }

                // 将模块放到监听器里，回调它的事件
                cycle.addListener(current);
                // Cached only after registration, which replays the current state at once (a
                // module created after start gets onStart right away) and keeps a strong reference
                // until the lifecycle's onDestroy.
                modules.put(type, current);
            } catch (Exception e) {
                // Any failure is rethrown and nothing is cached, so a later call tries to create
                // the module again.
                throw new RuntimeException("Failed to create module " + type.getName(), e);
            }
        }

        // The cast holds because each entry is stored under the class it was built from.
        return (T) current;
    }

    public static <T extends LifeCycleModule> boolean hasModule(
            @NonNull FragmentManager fragmentManager, @NonNull Class<T> type) {
        Map<Class<? extends LifeCycleModule>, LifeCycleModule> modules =
                MODULES.get(fragmentManager);
        // Creates neither the manager's map nor the module; returns false when either is missing.
        return modules != null && modules.get(type) != null;
    }

    @NonNull
    public static Set<LifeCycleModule> getModuleSet(@NonNull FragmentManager fragmentManager) {
        Map<Class<? extends LifeCycleModule>, LifeCycleModule> modules =
                MODULES.get(fragmentManager);
        if (modules != null) {
            // Returns a copy, so changes to the set do not touch the cache; the result is an empty
            // set when the manager has no modules.
            return new HashSet<>(modules.values());
        } else {
            return new HashSet<>();
        }
    }
}
