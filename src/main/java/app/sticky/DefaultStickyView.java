/*
 * StickyView that reports the fixed view type 102 and decides stickiness from a view's tag. A view
 * counts as sticky only when its tag is a Boolean true; a null view or a missing tag gives false.
 */
package app.sticky;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bralalix.newstudios.history.view.StickyView;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
        parameters = 1
)
public final class DefaultStickyView implements StickyView {
   public static final int $stable = 0;
   private final int viewType = 102;

   @Override
   public int getStickViewType() {
      return this.viewType;
   }

   @Override
   public boolean isStickyView(@Nullable View view) {
      Object tag;
      if (view != null) {
         tag = view.getTag();
      } else {
         tag = null;
      }

      boolean result;
      Boolean sticky;
      // A tag of any other type, even the string true, falls through to null and so to false.
      if (tag instanceof Boolean) {
         sticky = (Boolean)tag;
      } else {
         sticky = null;
      }

      if (sticky != null) {
         result = sticky;
      } else {
         result = false;
      }

      return result;
   }
}
