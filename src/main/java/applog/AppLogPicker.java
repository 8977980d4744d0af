/*
 * Holds one marquee cookie string for the AppLog picker interface, storing whatever the setter
 * receives and returning it from the getter.
 */
package applog;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.IPicker;
import com.bytedance.applog.InitConfig;

public class AppLogPicker implements IPicker {
    /**
     * Null until setMarqueeCookie is first called.
     */
    public String marqueeCookie;

    /**
     * The application and config arguments are not kept or used.
     */
    public AppLogPicker(Application application, InitConfig config) {
    }

    @Nullable
    @Override
    public String getMarqueeCookie() {
        return marqueeCookie;
    }

    @Override
    public void setMarqueeCookie(@NonNull String s) {
        marqueeCookie = s;
    }
}
