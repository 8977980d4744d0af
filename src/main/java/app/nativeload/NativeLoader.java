package app.nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLoader {


    private static AtomicBoolean isLoadLibrary = new AtomicBoolean(false);

    public static void loadLibrary(String library) {
        // Only one caller loads at a time. A concurrent caller returns without loading.
        if (isLoadLibrary.compareAndSet(false, true)) {
            System.loadLibrary(library);
            isLoadLibrary.set(false);
        }
    }
}
