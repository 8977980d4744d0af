/*
 * Holds one process-wide boolean flag that callers read and write through static accessors.
 */
package app.events;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class VisibilityState {
   /**
    * Starts as false until setShow is called. Plain static storage, so the last write wins.
    */
   private static boolean show;
   @NotNull
   public static final VisibilityState INSTANCE = new VisibilityState();

   private VisibilityState() {
   }

   public static final boolean getShow() {
      return show;
   }

   @JvmStatic
   public static void getShow$annotations() {
   }

   public static final void setShow(boolean show) {
      VisibilityState.show = show;
   }
}
