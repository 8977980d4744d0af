package app.nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLoader {


    private static AtomicBoolean isLoadLibrary = new AtomicBoolean(false);

    public static synchronized void loadLibrary(String library) {
        // Only one caller loads at a time. A concurrent caller waits for its turn.
        if (isLoadLibrary.compareAndSet(false, true)) {
            try {
                System.loadLibrary(library);
            } finally {
                isLoadLibrary.set(false);
            }
        }
    }
}
