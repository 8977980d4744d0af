/*
 * Shows a comments-closed tip under a title, through view binding. The tip is visible only when
 * the info says to show, comments are not allowed, the viewer is the author and the count is above
 * zero. Every other path hides the view and clears its text, so a recycled row keeps no old tip.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.databinding.ItemTipsTextBinding;
import com.bralalix.newstudios.R;

public class ItemTipsTextHolder extends BaseViewBindingViewHolder<ItemTipsTextBinding> implements OnHolderBindDataListener<ItemTitleInfo> {
    TextView tipsText;

    public ItemTipsTextHolder(ItemTipsTextBinding itemTipsTextBinding) {
        super(itemTipsTextBinding);
        this.tipsText = itemTipsTextBinding.tipsText;
    }

    @Override
    public void onBindData(int position, ItemTitleInfo videoTitleInfo) {
        if (videoTitleInfo.isShow()){
            if (videoTitleInfo.isAllowComment()) {
                tipsText.setVisibility(View.GONE);
                tipsText.setText("");
            } else if (videoTitleInfo.isAuthor()) {
                // An author with comments closed and a count of 0 sees nothing, while a count of 3
                // shows the closed-comments subtitle.
                if (videoTitleInfo.getCount() > 0) {
                    tipsText.setVisibility(View.VISIBLE);
                    tipsText.setText(R.string.comments_close_subtitle);
                } else {
                    tipsText.setVisibility(View.GONE);
                    tipsText.setText("");
                }
            } else {
                tipsText.setVisibility(View.GONE);
                tipsText.setText("");
            }
        } else {
            tipsText.setVisibility(View.GONE);
            tipsText.setText("");
        }
    }
}
