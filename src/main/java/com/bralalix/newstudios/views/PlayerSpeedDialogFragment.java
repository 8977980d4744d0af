/*
 * Lists playback speeds from the player_speed_list string array as bottom-sheet items, marks the
 * one equal to the speed passed in the arguments, and can drop the "1.25" entry when the
 * HAS_ONE_HALF_FIVE argument is false.
 */
package com.bralalix.newstudios.views;

import android.os.Bundle;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.views.BottomShowDialogFragment;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerSpeedDialogFragment extends BottomShowDialogFragment<BottomShowItem<Float>> {

    public static final String SPEED = "speed";
    public static final String HAS_ONE_HALF_FIVE = "has_one_half_five";

    private float speed;
    private boolean hasOneHalfFive;

    @Override
    protected void setupHeader(TextView textView) {
        textView.setText(R.string.player_speed_for_vip_tips);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Without arguments, speed stays 0 and hasOneHalfFive stays false, so "1.25" is dropped;
        // with arguments but no flag, the flag defaults to true.
        if (arguments != null) {
            speed = arguments.getFloat(SPEED);
            hasOneHalfFive = arguments.getBoolean(HAS_ONE_HALF_FIVE, true);
        }
    }

    @Override
    protected List<BottomShowItem<Float>> getItems() {
        String[] strings = getResources().getStringArray(R.array.player_speed_list);
        List<BottomShowItem<Float>> arrayList = new ArrayList<>();
        for (String speedText : strings) {
            // This is an exact string match, so the entry is skipped only if the array text is
            // written as "1.25".
            if (!hasOneHalfFive && speedText.equals("1.25")) {
                continue;
            }
            BottomShowItem <Float> bottomShowItem = new BottomShowItem<>();
            // For the text "1.5" the item shows "1.5X" and holds 1.5f. It is selected only if the
            // argument is exactly 1.5f, since the floats are compared with ==.
            bottomShowItem.setText(String.format("%sX", speedText));
            float f = Float.parseFloat(speedText);
            bottomShowItem.setValue(f);
            bottomShowItem.setSelected(speed == f);
            arrayList.add(bottomShowItem);
        }
        return arrayList;
    }
}
