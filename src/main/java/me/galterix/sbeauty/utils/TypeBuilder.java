package me.galterix.sbeauty.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a parameterized type at run time, e.g. MagicApiResponse&lt;Foo&gt; for Gson:
 * {@code TypeBuilder.newInstance(MagicApiResponse.class).addTypeParam(Foo.class).build()}.
 */
public final class TypeBuilder {

    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public Type build() {
        if (args.isEmpty()) {
            return raw;
        }
        final Type[] actual = args.toArray(new Type[0]);
        final Type owner = raw.getEnclosingClass();
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return actual.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return owner;
            }

            @Override
            public boolean equals(Object o) {
                if (!(o instanceof ParameterizedType)) {
                    return false;
                }
                ParameterizedType other = (ParameterizedType) o;
                return raw.equals(other.getRawType())
                        && Arrays.equals(actual, other.getActualTypeArguments())
                        && java.util.Objects.equals(owner, other.getOwnerType());
            }

            @Override
            public int hashCode() {
                return Arrays.hashCode(actual) ^ raw.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder(raw.getName()).append('<');
                for (int i = 0; i < actual.length; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append(actual[i].getTypeName());
                }
                return sb.append('>').toString();
            }
        };
    }
}
