package me.galterix.utils.async;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.DoneResolver;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.SimplePromiseResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

import org.junit.Test;

/**
 * The promise chain: values flow through then, a nested promise is awaited, a rejection skips the
 * value-only resolvers until a DirectResolver recovers it, and all keeps the input order.
 */
public class PromiseTest {

    @Test
    public void chainPassesValuesAndRecoversFromRejection() {
        PromiseDeferred<Integer> source = PromiseDeferred.make();
        PromiseDeferred<String> later = PromiseDeferred.make();
        List<String> seen = new ArrayList<>();
        Exception failure = new IllegalStateException("boom");

        Promise<String> end = source.promise()
                .then(new SimpleResolver<Integer, Integer>() {
                    @Override
                    public Integer resolve(Integer value) {
                        return value * 2;
                    }
                })
                .then(new SimplePromiseResolver<Integer, String>() {
                    @Override
                    public Promise<String> resolve(Integer value) {
                        seen.add("doubled=" + value);
                        return later.promise();
                    }
                })
                .then(new SimpleResolver<String, String>() {
                    @Override
                    public String resolve(String value) {
                        seen.add("inner=" + value);
                        throw Promise.newException(failure);
                    }
                })
                .then(new SimpleResolver<String, String>() {
                    @Override
                    public String resolve(String value) {
                        seen.add("must not run");
                        return value;
                    }
                })
                .then(new DirectResolver<String, String>() {
                    @Override
                    public String resolve(String value) {
                        return "unexpected";
                    }

                    @Override
                    public String reject(Exception e) {
                        assertSame(failure, e);
                        return "recovered";
                    }
                });

        Object[] outcome = new Object[2];
        end.done(new DoneResolver<String>() {
            @Override
            public void callback(Exception e, String result) {
                outcome[0] = e;
                outcome[1] = result;
            }
        });

        source.resolve(21);
        assertEquals(List.of("doubled=42"), seen);
        assertNull(outcome[1]);

        later.resolve("x");
        later.resolve("ignored: a promise settles once");
        assertEquals(List.of("doubled=42", "inner=x"), seen);
        assertNull(outcome[0]);
        assertEquals("recovered", outcome[1]);
    }

    @Test
    public void allKeepsOrderAndRejectsOnFirstFailure() {
        PromiseDeferred<String> a = PromiseDeferred.make();
        PromiseDeferred<String> b = PromiseDeferred.make();
        Object[][] values = new Object[1][];
        Promise.all(a.promise(), b.promise(), Promise.resolve("c")).then(new SimpleResolver<Object[], Void>() {
            @Override
            public Void resolve(Object[] value) {
                values[0] = value;
                return null;
            }
        });
        b.resolve("b");
        assertNull(values[0]);
        a.resolve("a");
        assertArrayEquals(new Object[]{"a", "b", "c"}, values[0]);

        Exception[] error = new Exception[1];
        Exception failure = new Exception("no");
        Promise.all(Promise.reject(failure), Promise.resolve(1)).done(new DoneResolver<Object[]>() {
            @Override
            public void callback(Exception e, Object[] result) {
                error[0] = e;
            }
        });
        assertSame(failure, error[0]);
    }
}
