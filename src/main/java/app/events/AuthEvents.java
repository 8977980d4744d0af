/*
 * Holds two static SingleLiveData<Boolean> channels shared across the process, one for login
 * success and one for registration, read directly as static fields.
 */
package app.events;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class AuthEvents {
   @NotNull
   public static final AuthEvents INSTANCE = new AuthEvents();
   @JvmField
   @NotNull
   public static final SingleLiveData<Boolean> loginSucceedAction = new SingleLiveData<>();
   @JvmField
   @NotNull
   public static final SingleLiveData<Boolean> registerAction = new SingleLiveData<>();

   private AuthEvents() {
   }
}
