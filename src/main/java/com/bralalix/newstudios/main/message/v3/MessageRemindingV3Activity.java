package com.bralalix.newstudios.main.message.v3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.R;

/**
 * The V3 reminder list (route /app/message/reminding2, opened by ActionRouter.openRemindingV2 from
 * the drawer's comment entry and from message deep links). The "type" extra names the reminder
 * group, "comment_and_at" or "like_and_collect", and is put into ApiConfig.MESSAGE_REMINDING.
 */
@Route(path = "/app/message/reminding2")
public class MessageRemindingV3Activity extends AbsBaseMessageListV3Activity {

    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which requests the first page through getListUrl.
        type = getIntent().getStringExtra("type");
        super.onCreate(savedInstanceState);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.remind);
    }

    @Override
    public String getListUrl() {
        return String.format(ApiConfig.MESSAGE_REMINDING, type);
    }
}
