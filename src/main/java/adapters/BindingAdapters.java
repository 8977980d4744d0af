package adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Binding adapters of the VIP dialogs' data-binding layouts.
 */
public final class BindingAdapters {
    /** The membership each vip_flag value names; any other flag gives the plain "会员". */
    private static final Map<Integer, String> LEVELS = new HashMap<>();

    static {
        LEVELS.put(1, "普通会员");
        LEVELS.put(3, "超级会员");
        LEVELS.put(7, "黑钻会员");
        LEVELS.put(15, "企业超级会员");
        LEVELS.put(33, "超级会员Plus");
        LEVELS.put(67, "超级会员Max");
        LEVELS.put(131, "超级会员Elite");
    }

    private BindingAdapters() {
    }

    /**
     * Labels the open-VIP button with the membership the prompt offers, named as the rest of the
     * app names the vip_flag values (see StatisticsManager.vipLevelName). A missing or unknown
     * flag gives the plain label. A button the screen has labelled already (the pay dialogs' button,
     * with the selected package's words) keeps its words.
     */
    @BindingAdapter("vipFlag")
    public static void setVipFlag(TextView view, @Nullable Integer vipFlag) {
        if (view == null || (view.length() > 0 && !isOwnLabel(view.getText()))) {
            return;
        }
        String level = LEVELS.get(vipFlag == null ? 0 : vipFlag);
        if (level == null) {
            level = "会员";
        }
        view.setText("开通" + level);
    }

    /** True for a label setVipFlag wrote itself, which a later bind may replace. */
    private static boolean isOwnLabel(CharSequence text) {
        String s = text.toString();
        if (!s.startsWith("开通")) {
            return false;
        }
        String level = s.substring(2);
        return "会员".equals(level) || LEVELS.containsValue(level);
    }
}
