package me.galterix.utils.async.resolver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.galterix.utils.async.Promise;

/**
 * Catches a rejection whose exception is an E and answers it with a promise to follow instead.
 * E is read from the subclass's type arguments; a rejection of another type is not caught.
 */
public abstract class ExceptionPromiseResolver<T, E extends Throwable> {

    public abstract Promise<T> onCatch(E e);

    /**
     * Whether a rejection with this exception goes to onCatch.
     */
    public boolean catches(Throwable error) {
        Class<?> type = caughtType();
        return type == null || type.isInstance(error);
    }

    private Class<?> caughtType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != ExceptionPromiseResolver.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            return null;
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[1];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}
