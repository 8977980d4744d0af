/*
 * Holds one static SingleLiveData channel carrying DownloadEventData, which any caller can reach
 * as a static field.
 */
package app.events;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class DownloadEvents {
   @NotNull
   public static final DownloadEvents INSTANCE = new DownloadEvents();
   @JvmField
   @NotNull
   public static final SingleLiveData<DownloadEventData> download = new SingleLiveData<>();

   private DownloadEvents() {
   }
}
