/*
 * Shows a suggested tag word with the first occurrence of the typed keyword drawn in the orange5
 * color. The markup is built from substrings and parsed with Html.fromHtml. On click, the plain
 * word stored in text, not the styled span, is passed to the listener.
 */
package com.bralalix.newstudios.form.view.holder;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.AssociativeWordItemLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.form.FormSelectAdapter;

import tagword.AssociativeWordItem;

public class FormTagAssociativeWordItemHolder extends
        BaseViewBindingViewHolder<AssociativeWordItemLayoutBinding> implements
        OnHolderBindDataListener<AssociativeWordItem> {
    private FormSelectAdapter.OnFormTagAssociativeWordSelectListener selectListener;
    /**
     * Plain word from the last bind, passed to onTagSelect on click; it is null before the first
     * bind.
     */
    private String text;

    public FormTagAssociativeWordItemHolder(AssociativeWordItemLayoutBinding viewBinding) {
        super(viewBinding);
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (null != selectListener) {
                selectListener.onTagSelect(getLayoutPosition(), text);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, AssociativeWordItem data) {
        text = data.getWord();
        String key = data.getKeyword();
        // If the word or the keyword is empty, wordText shows the plain word.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(key)) {
            if (text.contains(key)) {
                // highlight the matched keyword inside the word
                int start = text.indexOf(key);
                // For the word "travel vlog" and the keyword "vlog", start is 7 and end is 11, so
                // only "vlog" is wrapped in the font tag and the text on either side stays plain.
                int end = start + key.length();
                Context context = itemView.getContext();
                // getColor returns an int ARGB value, which is written into the font tag as its
                // decimal number.
                int color = context.getResources().getColor(R.color.orange5);
                // indexOf finds only the first match, so a keyword that appears twice is
                // highlighted once.
                Spanned span = Html.fromHtml(text.substring(0, start) + "<font color=" + color + ">" + text.substring(start, end) + "</font>" + text.substring(end));
                binding.wordText.setText(span);
            } else {
                binding.wordText.setText(text);
            }
        } else {
            binding.wordText.setText(text);
        }
    }

    public void setSelectListener(FormSelectAdapter.OnFormTagAssociativeWordSelectListener l) {
        this.selectListener = l;
    }
}
