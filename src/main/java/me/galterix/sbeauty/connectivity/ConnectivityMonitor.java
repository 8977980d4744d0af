/*
 * Builds network-state monitors that follow a screen's lifecycle. create returns a registering
 * monitor when ACCESS_NETWORK_STATE is granted and an inert one when it is not. monitor resolves a
 * Context from a FragmentActivity or Fragment, adds the new monitor as a listener of that object's
 * LifeCycle, and returns the connection state at that moment. The registering subclass calls
 * register on onStart and unregister on onStop, so it is registered only between those two events.
 * No variant does anything in onDestroy.
 */
package me.galterix.sbeauty.connectivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import me.galterix.sbeauty.lifecycle.LifeCycle;
import me.galterix.sbeauty.lifecycle.LifeCycleFactory;
import me.galterix.sbeauty.lifecycle.LifeCycleListener;
import me.galterix.sbeauty.utils.ConnectivityListener;
import me.galterix.sbeauty.utils.ConnectivityObserver;

/**
 * 网络监听服务
 *
 */
public class ConnectivityMonitor extends ConnectivityObserver implements LifeCycleListener {

  public static final String TAG = "ConnectivityMonitor";

  public static ConnectivityMonitor create(Context targetContext, ConnectivityListener cb) {
    int per = targetContext
        .checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
    if (per == PackageManager.PERMISSION_GRANTED) {
      return new DefaultConnectivityMonitor(targetContext, cb);
    } else {
      Log.w(TAG, "You don't have " + 
        "ACCESS_NETWORK_STATE" + " permission");
      // Without the permission, the monitor gets a null context and a null listener and keeps the
      // base no-op lifecycle methods, so it never registers.
      return new NullConnectivityMonitor();
    }
  }

  public static boolean monitor(@NonNull Object obj, ConnectivityListener cb) {
    LifeCycle life = LifeCycleFactory.get(obj);
    Context c;
    if (obj instanceof FragmentActivity) {
      c = (Context) obj;
    } else if (obj instanceof Fragment) {
      c = ((Fragment) obj).getContext();
    } else {
      throw new RuntimeException("Object should be fragment activity or " +
          "fragment");
    }
    // Fragment.getContext returns null while the fragment is detached, so this throws
    // NullPointerException before any monitor is created.
    Objects.requireNonNull(c);
    ConnectivityMonitor monitor = ConnectivityMonitor.create(c, cb);
    life.addListener(monitor);
    return monitor.isConnected();
  }

  private ConnectivityMonitor(Context context, ConnectivityListener cb) {
    super(context, cb);
  }

  @Override public void onStart() {

  }

  @Override public void onStop() {

  }

  @Override public void onDestroy() {

  }

  private static class DefaultConnectivityMonitor extends ConnectivityMonitor {

    private DefaultConnectivityMonitor(Context context, ConnectivityListener cb) {
      super(context, cb);
    }

    @Override public void onStart() {
      register();
    }

    @Override public void onStop() {
      unregister();
    }
  }

  private static class NullConnectivityMonitor extends ConnectivityMonitor {

    private NullConnectivityMonitor() {
      super(null, null);
    }
  }
}
