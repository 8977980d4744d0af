/*
 * Empty singleton with no fields or methods besides INSTANCE.
 */
package app.parcel;

import org.jetbrains.annotations.NotNull;

public final class ObjectHolder {
   @NotNull
   public static final ObjectHolder INSTANCE = new ObjectHolder();

   private ObjectHolder() {
   }
}
