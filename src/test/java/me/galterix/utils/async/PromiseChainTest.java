package me.galterix.utils.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.SimplePromiseResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chain rules the app's requests, uploads and startup rest on: a value runs down the chain,
 * a rejection skips the value-only resolvers until one handles it, Promise.all keeps list order,
 * and clone(main looper) delivers only when the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
// a library test: the plain Application, not the manifest's MainApp
@Config(application = android.app.Application.class)
public class PromiseChainTest {

    @Test
    public void valueAndRejectionRunDownTheChain() {
        List<String> seen = new ArrayList<>();
        PromiseDeferred<Integer> deferred = PromiseDeferred.make();
        Promise<String> chain = deferred.promise()
                .then(new SimpleResolver<Integer, Integer>() {
                    @Override
                    public Integer resolve(Integer result) {
                        seen.add("first " + result);
                        if (result > 1) {
                            throw Promise.newException(new IllegalStateException("too big"));
                        }
                        return result + 1;
                    }
                })
                .then(new SimpleResolver<Integer, Integer>() {
                    @Override
                    public Integer resolve(Integer result) {
                        seen.add("middle " + result);
                        return result;
                    }
                })
                .then(new SimplePromiseResolver<Integer, String>() {
                    @Override
                    public Promise<String> resolve(Integer result) {
                        seen.add("second " + result);
                        return Promise.resolve("value " + result);
                    }
                });
        Object[] outcome = new Object[2];
        chain.then(new DirectResolver<String, Void>() {
            @Override
            public Void resolve(String result) {
                outcome[0] = result;
                return null;
            }

            @Override
            public Void reject(Exception e) {
                outcome[1] = e;
                return null;
            }
        });

        // Nothing runs before the deferred settles.
        assertTrue(seen.isEmpty());
        deferred.resolve(5);
        // Later settles are ignored.
        deferred.resolve(1);

        assertEquals(Arrays.asList("first 5"), seen);
        assertNull(outcome[0]);
        assertTrue(outcome[1] instanceof IllegalStateException);
        assertEquals("too big", ((Exception) outcome[1]).getMessage());
    }

    @Test
    public void allKeepsListOrderAndDoneSeesTheOutcome() {
        PromiseDeferred<String> slow = PromiseDeferred.make();
        Promise<Object[]> all = Promise.all(slow.promise(), Promise.resolve(2));
        Object[][] got = new Object[1][];
        Exception[] error = new Exception[1];
        all.done(new DoneResolver<Object[]>() {
            @Override
            public void callback(Exception e, Object[] result) {
                error[0] = e;
                got[0] = result;
            }
        });
        assertNull(got[0]);
        slow.resolve("one");
        assertNull(error[0]);
        assertArrayEquals(new Object[]{"one", 2}, got[0]);

        Exception boom = new Exception("boom");
        Exception[] rejected = new Exception[1];
        Promise.all(Arrays.asList(Promise.resolve(1), Promise.<Integer>reject(boom)))
                .done(new DoneResolver<Object[]>() {
                    @Override
                    public void callback(Exception e, Object[] result) {
                        rejected[0] = e;
                    }
                });
        assertSame(boom, rejected[0]);
    }

    @Test
    public void cloneDeliversThroughTheLooper() {
        List<String> seen = new ArrayList<>();
        Promise.resolve("x").clone(Looper.getMainLooper()).done(new DoneResolver<String>() {
            @Override
            public void callback(Exception e, String result) {
                seen.add(result);
            }
        });
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("x"), seen);
    }
}
