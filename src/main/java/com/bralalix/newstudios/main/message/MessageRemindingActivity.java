package com.bralalix.newstudios.main.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.R;

/**
 * The reminder list (route /app/message/reminding, opened by ActionRouter.openReminding from the
 * works list and from message deep links). The "type" extra names the reminder group,
 * "team_work", "system_notify" or "new_fans", and is put into ApiConfig.MESSAGE_REMINDING.
 */
@Route(path = "/app/message/reminding")
public class MessageRemindingActivity extends BaseMessageListActivity {

    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which requests the first page through getFirstPageUrl.
        type = getIntent().getStringExtra("type");
        super.onCreate(savedInstanceState);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.remind);
    }

    @Override
    public String getFirstPageUrl() {
        return String.format(ApiConfig.MESSAGE_REMINDING, type);
    }

    @Override
    public boolean isReminderSource() {
        return true;
    }
}
