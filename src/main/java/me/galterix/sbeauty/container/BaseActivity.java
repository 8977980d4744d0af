/*
 * Activity base that records the window's system-bar and brightness settings, keeps them across
 * recreation, and forwards lifecycle, permission, result and focus callbacks to a UIHelper.
 * onCreate copies the current window values into fields. onSaveInstanceState writes them and the
 * immersive snapshot to the Bundle, and onRestoreInstanceState reads them back before passing the
 * Bundle to the helper. ImmersiveState holds the flags that were in force before immersive mode so
 * they can be put back, and the last immersive flags so re-entry repeats them.
 */
package me.galterix.sbeauty.container;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import me.galterix.sbeauty.utils.StatusbarProxy;

/**
 * 1.处理屏幕正方向横向更改
 */
public class BaseActivity extends AppCompatActivity implements UIWrapperBase {

  /***状态保存字段*/
  private static final String STATE_STATUSBAR_DARK_ICON =
      ":sbeauty:statusbar_dark_icon";
  private static final String STATE_STATUSBAR_COLOR =
      ":sbeauty:statusbar_color";
  private static final String STATE_NAVIGATION_BAR_DARK_ICON =
      ":sbeauty:navigation_bar_dark_icon";
  private static final String STATE_NAVIGATION_BAR_COLOR =
      ":sbeauty:navigation_bar_color";
  private static final String STATE_BRIGHTNESS =
      ":sbeauty:brightness";
  private static final String STATE_IMMERSIVE_MODE =
      ":sbeauty:immersive_state";

  /***外部*/
  public UIHelper ui;

  /***状态字段*/
  boolean mStatusBarDarkIcon;
  @ColorInt
  int mStatusBarColor;
  boolean mNavigationBarDarkIcon;
  @ColorInt
  int mNavigationBarColor;
  /**
   * Copied from the window's layout params; a negative value there means the window does not
   * override the system brightness.
   */
  float mBrightness;
  ImmersiveState mImmersiveState;

  @Override public UIHelper getUIHelper() {
    return ui;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ui = UIHelper.get(this);
    final int api = Build.VERSION.SDK_INT;
    mStatusBarDarkIcon =
        StatusbarProxy.hasSystemUiVisibility(getWindow(),
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    // The light navigation bar flag is only read on API 26 (O) and above; older releases record
    // false.
    mNavigationBarDarkIcon =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && StatusbarProxy
            .hasSystemUiVisibility(getWindow(),
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    mBrightness = getWindow().getAttributes().screenBrightness;
    mStatusBarColor = getWindow().getStatusBarColor();
    // Below API 26 the navigation bar color is not read, and black is stored instead.
    if (api >= 26) {
      mNavigationBarColor = getWindow().getNavigationBarColor();
    } else {
      mNavigationBarColor = Color.BLACK;
    }
    mImmersiveState = null;
  }

  @CallSuper
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(STATE_STATUSBAR_DARK_ICON, mStatusBarDarkIcon);
    outState.putInt(STATE_STATUSBAR_COLOR, mStatusBarColor);
    outState.putBoolean(STATE_NAVIGATION_BAR_DARK_ICON, mNavigationBarDarkIcon);
    outState.putInt(STATE_NAVIGATION_BAR_COLOR, mNavigationBarColor);
    outState.putFloat(STATE_BRIGHTNESS, mBrightness);
    outState.putParcelable(STATE_IMMERSIVE_MODE, mImmersiveState);
    ui.onSaveInstanceState(outState);
  }

  @CallSuper
  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Each getter falls back to the value captured in onCreate when its key is absent; the
    // immersive state has no fallback and becomes null if missing.
    if (null != savedInstanceState) {
      mStatusBarDarkIcon = savedInstanceState
          .getBoolean(STATE_STATUSBAR_DARK_ICON, mStatusBarDarkIcon);
      mStatusBarColor = savedInstanceState
          .getInt(STATE_STATUSBAR_COLOR, mStatusBarColor);
      mNavigationBarDarkIcon = savedInstanceState
          .getBoolean(STATE_NAVIGATION_BAR_DARK_ICON, mNavigationBarDarkIcon);
      mNavigationBarColor = savedInstanceState
          .getInt(STATE_NAVIGATION_BAR_COLOR, mNavigationBarColor);
      mBrightness =
          savedInstanceState.getFloat(STATE_BRIGHTNESS, mBrightness);
      mImmersiveState =
          savedInstanceState.getParcelable(STATE_IMMERSIVE_MODE);
    }
    ui.onRestoreInstanceState(savedInstanceState);
  }

  @CallSuper
  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    ui.onConfigurationChanged(newConfig);
  }

  @Override protected void onRestart() {
    super.onRestart();
    ui.onRestart();
  }

  @CallSuper
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ui.onWindowFocusChanged(hasFocus);
  }

  @Override public View getView() {
    ViewGroup v = findViewById(
        Window.ID_ANDROID_CONTENT);
    // Returns the first child of the content frame, which is the root of the layout passed to
    // setContentView, or null before any content is set.
    if (null != v && v.getChildCount() > 0) {
      return v.getChildAt(0);
    }
    return null;
  }

  @CallSuper
  @Override public void onRequestPermissionsResult(int requestCode,
                                                   @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    // 高16位非零的请求码交由父类处理
    int crCode = (requestCode >> 16) & 0xFFFF;
    // Example: code 0x10005 gives 1 and goes to super, while code 5 gives 0 and goes to ui.
    // Negative codes also go to super, because their high half is 0xFFFF.
    if (0 != crCode) {
      super.onRequestPermissionsResult(requestCode, permissions,
          grantResults);
      return;
    }
    ui.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @CallSuper
  @Override public void onActivityResult(int requestCode,
                                         int resultCode, Intent data) {
    // Same split without the mask: 0x20003 >> 16 is 2 and goes to super, and a negative code stays
    // negative, so only codes 0 to 0xFFFF reach ui.
    int crCode = requestCode >> 16;
    if (0 != crCode) {
      super.onActivityResult(requestCode, resultCode, data);
      return;
    }
    ui.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The constructor reads the pre-immersive values and needs the root view from getView, so it
   * must be created while the normal layout is shown; the final fields never change after that.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  static class ImmersiveState implements Parcelable {

    final int uiVisibilityFlagBeforeImmersive;
    final int translucentNavFlagBeforeImmersive;
    final boolean rootViewFitSystemWindowBeforeImmersive;
    /**
     * 0 means no immersive flags are cached yet; enterImmersive fills this on first entry, and
     * changeImmersiveState overwrites it.
     */
    int currUiVisibilityFlag;

    ImmersiveState(BaseActivity sb) {
      Window window = sb.getWindow();
      uiVisibilityFlagBeforeImmersive =
          StatusbarProxy.getSystemUiVisibility(window);
      translucentNavFlagBeforeImmersive =
          window.getAttributes()
              .flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
      rootViewFitSystemWindowBeforeImmersive =
          sb.getView().getFitsSystemWindows();
    }

    void enterImmersive(BaseActivity sb) {
      Window window = sb.getWindow();
      window.addFlags(WindowManager.LayoutParams
        .FLAG_TRANSLUCENT_NAVIGATION);
      // Turning off fitsSystemWindows on the root lets content lay out under the translucent
      // navigation bar instead of being padded away from it.
      sb.getView().setFitsSystemWindows(false);
      // After the first entry or a changeImmersiveState call, the cached flags are applied again
      // so the last bar choice is kept. Otherwise the proxy's immersive mode is set and the
      // resulting flags are cached.
      if (0 != currUiVisibilityFlag) {
        StatusbarProxy.setSystemUiVisibility(window, currUiVisibilityFlag);
      } else {
        StatusbarProxy.setImmersiveMode(window);
        currUiVisibilityFlag = StatusbarProxy.getSystemUiVisibility(window);
      }
    }

    void exitImmersive(BaseActivity sb) {
      Window window = sb.getWindow();
      StatusbarProxy.setSystemUiVisibility(window, uiVisibilityFlagBeforeImmersive);
      // setFlags changes only the bits in the mask, so this restores just the translucent
      // navigation bit: it is cleared if the recorded value was 0 and set if the bit was on.
      window.setFlags(
        translucentNavFlagBeforeImmersive,
        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      sb.getView().setFitsSystemWindows(rootViewFitSystemWindowBeforeImmersive);
    }

    /**
     * isShow true adds SYSTEM_UI_FLAG_FULLSCREEN (0x4) and false clears it; navShow does the same
     * with SYSTEM_UI_FLAG_HIDE_NAVIGATION (0x2). Example: 0x1002 with isShow true and navShow
     * false gives 0x1004, which is cached and applied.
     */
    void changeImmersiveState(BaseActivity sb, boolean isShow, boolean navShow) {
      Window w = sb.getWindow();
      int flag = StatusbarProxy.getSystemUiVisibility(w);
      flag = isShow ? (flag | View.SYSTEM_UI_FLAG_FULLSCREEN)
          : (flag & (~View.SYSTEM_UI_FLAG_FULLSCREEN));
      flag = navShow ? (flag | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
          : (flag & (~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
      currUiVisibilityFlag = flag;
      StatusbarProxy.setSystemUiVisibility(w, flag);
    }

    boolean isInImmersive(BaseActivity sb) {
      return StatusbarProxy.hasSystemUiVisibility(sb.getWindow(),
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The write order is int, int, byte, int and must match the Parcel constructor; the boolean is
     * written as 1 or 0 and read back as true for any nonzero byte.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(uiVisibilityFlagBeforeImmersive);
      dest.writeInt(translucentNavFlagBeforeImmersive);
      dest.writeByte(rootViewFitSystemWindowBeforeImmersive ? (byte) 0x1 : (byte) 0x0);
      dest.writeInt(currUiVisibilityFlag);
    }

    private ImmersiveState(Parcel in) {
      uiVisibilityFlagBeforeImmersive = in.readInt();
      translucentNavFlagBeforeImmersive = in.readInt();
      rootViewFitSystemWindowBeforeImmersive = in.readByte() != 0x0;
      currUiVisibilityFlag = in.readInt();
    }

    public static final Creator<BaseActivity.ImmersiveState> CREATOR = new Creator<BaseActivity.ImmersiveState>() {
      @Override public BaseActivity.ImmersiveState createFromParcel(Parcel source) {
        return new BaseActivity.ImmersiveState(source);
      }

      @Override public BaseActivity.ImmersiveState[] newArray(int size) {
        return new BaseActivity.ImmersiveState[size];
      }
    };
  }
}
