/*
 * Fills a QA form title row. The constructor finds the main and sub title views, and onBindData
 * copies the two titles from QATitleInfo into them.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.QATitleInfo;
import com.bralalix.newstudios.R;

public class QATitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<QATitleInfo> {
    TextView mainTitleView;
    TextView subTitleView;

    public QATitleViewHolder(@NonNull View itemView) {
        super(itemView);

        this.mainTitleView = itemView.findViewById(R.id.item_qa_form_title_main);
        this.subTitleView = itemView.findViewById(R.id.item_qa_form_title_sub);
    }

    @Override
    public void onBindData(int position, QATitleInfo titleInfo) {
        // Both texts are replaced on every bind, so a recycled row keeps no old titles. titleInfo
        // must be non-null.
        this.mainTitleView.setText(titleInfo.getMainTitle());
        this.subTitleView.setText(titleInfo.getSubTitle());
    }
}
