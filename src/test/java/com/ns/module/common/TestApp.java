package com.ns.module.common;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ns.module.account.AccountCenter;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.ResourceUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

/**
 * Test helper: joins the common layer once per process as MainApp does, in its order (the resource
 * reader and the key-value cache, then the common module: ARouter, ApiConfig's URLs, MagicSession, HttpManager), and waits
 * for a promise while the main looper runs, as the app's screens receive their results.
 */
public final class TestApp {
    private static boolean joined;

    private TestApp() {
    }

    public static void join() {
        Application app = ApplicationProvider.getApplicationContext();
        if (!joined) {
            ResourceUtils.init(app);
            CacheManager2.init(app);
            NSApplication.INSTANCE.onInit(app);
            joined = true;
        }
        // ARouter starts screens from the Application it was first initialised with (an earlier test's when
        // classes share a JVM; the one Application in a device process): this test's.
        org.robolectric.util.ReflectionHelpers.setStaticField(org.robolectric.util.ReflectionHelpers.loadClass(
                TestApp.class.getClassLoader(), "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    /**
     * For app code that reads MainApp.getInstance() (its strings, its context): when on, the instance
     * is a MainApp on this test's application, not started (its onCreate would start the whole app);
     * off clears it again.
     */
    public static void mainAppInstance(boolean on) {
        Object app = null;
        if (on) {
            app = new com.bralalix.newstudios.MainApp();
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.content.ContextWrapper.class, app, "attachBaseContext",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class,
                            ApplicationProvider.getApplicationContext()));
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(com.bralalix.newstudios.MainApp.class, "instance", app);
    }

    /**
     * Undoes what a test that used IM left for the test classes after it (they share the process):
     * IM logged out, and TencentIMManager, which init adds to the session's listeners, taken off them, so
     * a later class's session login no longer starts an IM login that, cut off when that class ends,
     * would hold the manager's one in-flight login (which every later login2 waits on) for ever.
     */
    public static void leaveIm() throws InterruptedException {
        com.bralalix.newstudios.main.message.instantmsg.TencentIMManager im =
                com.bralalix.newstudios.main.message.instantmsg.TencentIMManager.getInstance();
        MagicSession.getInstance().removeEventListener(im);
        AtomicBoolean loggedOut = new AtomicBoolean();
        im.logout2(new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override public void onSuccess() { loggedOut.set(true); }
            @Override public void onError(int code, String desc) { loggedOut.set(true); }
        });
        idleUntil(loggedOut::get);
    }

    /** Logs the sample data's user 1001 in as LoginActivity does: AccountCenter, then MagicSession. */
    public static void logInSampleUser() throws InterruptedException {
        MagicSession.getInstance().login(await(AccountCenter.loginWithCredentials(
                "phone", "+86", "13800000001", null, "sample-pass-1", null, null, null, null)).data);
    }

    public static <T> T await(Promise<T> promise) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        settle(promise, result, failure);
        assertNull(failure.get());
        return result.get();
    }

    /** Waits for a promise that is to be rejected, and answers why. */
    public static Exception awaitFailure(Promise<?> promise) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        settle(promise, result, failure);
        assertNull(result.get());
        return failure.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> void settle(Promise<T> promise, AtomicReference<? super T> result,
                                   AtomicReference<Exception> failure) throws InterruptedException {
        AtomicBoolean settled = new AtomicBoolean();   // a promise of Void settles with null
        promise.then(new DirectResolver<T, Void>() {
            @Override
            public Void resolve(T value) {
                ((AtomicReference<Object>) result).set(value);
                settled.set(true);
                return null;
            }

            @Override
            public Void reject(Exception e) {
                failure.set(e);
                settled.set(true);
                return null;
            }
        });
        idleUntil(settled::get);
    }

    /**
     * A flow of the app's requests (ApiRequests.asFlow) as a promise for await/awaitFailure: collected
     * on the main dispatcher, as the screens' coroutine scopes do; settles with the last value or the error.
     */
    @SuppressWarnings("unchecked")
    public static <T> Promise<T> promiseOf(Flow<T> flow) {
        return Promise.make((Promise.DirectFunction<T>) locker -> {
            AtomicReference<T> last = new AtomicReference<>();
            Flow<T> caught = FlowKt.onCompletion(FlowKt.onEach(flow, (value, c) -> {
                last.set(value);
                return Unit.INSTANCE;
            }), (collector, error, c) -> {
                if (error == null) locker.resolve(last.get()); else locker.reject(error);
                return Unit.INSTANCE;
            });
            // The error went to the locker above; the handler only keeps it from the thread's handler.
            FlowKt.launchIn(caught, CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()
                    .plus(CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> Unit.INSTANCE))));
        });
    }

    /** Runs the main looper, as the app's screens receive their results, until done holds or 20 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
