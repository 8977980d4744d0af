package adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import java.util.Arrays;

/**
 * Binding adapters of the VIP dialogs' data-binding layouts.
 */
public final class BindingAdapters {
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
        String level;
        int flag = vipFlag == null ? 0 : vipFlag;
        switch (flag) {
            case 1:
                level = "普通会员";
                break;
            case 3:
                level = "超级会员";
                break;
            case 7:
                level = "黑钻会员";
                break;
            case 15:
                level = "企业超级会员";
                break;
            case 33:
                level = "超级会员Plus";
                break;
            case 67:
                level = "超级会员Max";
                break;
            case 131:
                level = "超级会员Elite";
                break;
            default:
                level = "会员";
                break;
        }
        view.setText("开通" + level);
    }

    private static boolean isOwnLabel(CharSequence text) {
        String s = text.toString();
        return s.startsWith("开通") && Arrays.asList("会员", "普通会员", "超级会员", "黑钻会员", "企业超级会员",
                "超级会员Plus", "超级会员Max", "超级会员Elite").contains(s.substring(2));
    }
}
