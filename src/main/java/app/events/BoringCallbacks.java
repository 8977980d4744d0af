/*
 * Holds one static SingleLiveData channel carrying a VideoShareController, which any caller can
 * reach as a static field.
 */
package app.events;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class BoringCallbacks {
   @NotNull
   public static final BoringCallbacks INSTANCE = new BoringCallbacks();
   @JvmField
   @NotNull
   public static final SingleLiveData<VideoShareController> boringCallback = new SingleLiveData<>();

   private BoringCallbacks() {
   }
}
