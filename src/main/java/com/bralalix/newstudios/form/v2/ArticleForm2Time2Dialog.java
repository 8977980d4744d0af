package com.bralalix.newstudios.form.v2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.DialogArticleForm2Time2LayoutBinding;
import com.ns.module.common.views.dialog.NSNormalDialogFragment;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Time picker for scheduled publishing: a day wheel (today and the next 6 days), an hour wheel and
 * a minute wheel. The "selected_time" argument (seconds, 0 for none) preselects the wheels; ok
 * returns the picked time in seconds under the same key, as VideoDetailFormActivity reads it.
 */
public class ArticleForm2Time2Dialog extends NSNormalDialogFragment {

    private static final String KEY_SELECTED_TIME = "selected_time";
    private static final int DAY_COUNT = 7;

    private DialogArticleForm2Time2LayoutBinding binding;
    private WheelView<FormWheelOption> dateWheel;
    private WheelView<FormWheelOption> hourWheel;
    private WheelView<FormWheelOption> minuteWheel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogArticleForm2Time2LayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setTransitionAnim(R.style.DialogFragmentBottom);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateWheel = binding.date;
        hourWheel = binding.hour;
        minuteWheel = binding.minute;

        // Day options carry the day's start in seconds; hour and minute options carry the number.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        List<FormWheelOption> days = new ArrayList<>();
        for (int i = 0; i < DAY_COUNT; i++) {
            days.add(option(day.getTimeInMillis() / 1000, dayFormat.format(day.getTime())));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<FormWheelOption> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(option(h, String.format(Locale.CHINA, "%02d时", h)));
        }
        List<FormWheelOption> minutes = new ArrayList<>();
        for (int m = 0; m < 60; m++) {
            minutes.add(option(m, String.format(Locale.CHINA, "%02d分", m)));
        }
        bindWheel(dateWheel, days);
        bindWheel(hourWheel, hours);
        bindWheel(minuteWheel, minutes);

        long selectedTime = getArguments() != null ? getArguments().getLong(KEY_SELECTED_TIME, 0) : 0;
        if (selectedTime != 0) {
            Calendar selected = Calendar.getInstance();
            selected.setTimeInMillis(selectedTime * 1000);
            for (int i = 0; i < days.size(); i++) {
                long dayStart = days.get(i).getOptionId();
                if (selectedTime >= dayStart && selectedTime < dayStart + 24 * 60 * 60) {
                    dateWheel.setSelection(i);
                    break;
                }
            }
            hourWheel.setSelection(selected.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setSelection(selected.get(Calendar.MINUTE));
        }

        binding.back.setOnClickListener(v -> dismiss());
        binding.ok.setOnClickListener(v -> {
            long time = selectedId(dateWheel, days) + selectedId(hourWheel, hours) * 60 * 60
                    + selectedId(minuteWheel, minutes) * 60;
            Bundle result = new Bundle();
            result.putLong(KEY_SELECTED_TIME, time);
            setResult(this, Activity.RESULT_OK, result);
            dismiss();
        });
    }

    private void bindWheel(WheelView<FormWheelOption> wheel, List<FormWheelOption> options) {
        wheel.setWheelAdapter(new FormWheelAdapter(requireContext()));
        wheel.setWheelData(options);
    }

    private static long selectedId(WheelView<FormWheelOption> wheel, List<FormWheelOption> options) {
        int position = Math.max(0, Math.min(wheel.getCurrentPosition(), options.size() - 1));
        return options.get(position).getOptionId();
    }

    private static FormWheelOption option(long id, String text) {
        FormWheelOption option = new FormWheelOption();
        option.setOptionId(id);
        option.setText(text);
        return option;
    }
}
