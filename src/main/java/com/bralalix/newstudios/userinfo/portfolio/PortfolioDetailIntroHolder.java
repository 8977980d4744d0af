/*
 * View holder for the intro row of a portfolio detail list. It shows the article, view and like
 * counts as formatted text and renders the optional description as HTML with clickable links. The
 * aHrefListener given by the adapter is passed into the HTML parser to handle link taps.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.PortfolioBeanCountBean;
import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.bralalix.newstudios.R;

public class PortfolioDetailIntroHolder extends BaseViewHolder implements OnHolderBindDataListener<PortfolioDetailResult> {

    TextView articleCountView;
    TextView viewCountView;
    TextView likeCountView;
    TextView descriptionView;

    private SpannableContentParseUtil.OnClickAHrefListener aHrefListener;

    public PortfolioDetailIntroHolder(View itemView , SpannableContentParseUtil.OnClickAHrefListener aHrefListener) {
        super(itemView);

        articleCountView = (TextView) itemView.findViewById(R.id.item_portfolio_detail_article_count);
        viewCountView = (TextView) itemView.findViewById(R.id.item_portfolio_detail_view_count);
        likeCountView = (TextView) itemView.findViewById(R.id.item_portfolio_detail_like_count);

        descriptionView = (TextView) itemView.findViewById(R.id.item_portfolio_detail_description);

        this.aHrefListener = aHrefListener;
    }

    @Override
    public void onBindData(int itemPosition, PortfolioDetailResult data) {
        // data must be non-null; a missing count bean leaves all three counts at 0.
        PortfolioBeanCountBean countBean = data.getCount();

        long article_count = 0;
        long liked_count = 0;
        long viewed_count = 0;
        if(countBean != null) {
            article_count = countBean.getCount_article();
            viewed_count = countBean.getCount_viewed();
            liked_count = countBean.getCount_liked();
        }

        Context context = itemView.getContext();
        {
            // Each count goes through CommonUtils.formatPlayCount and is placed into its localized
            // format string.
            String articleCountText = String.format(
                    context.getString(R.string.portfolio_article_count_format) ,
                            CommonUtils.formatPlayCount(article_count));
            articleCountView.setText(articleCountText);
        }

        {
            String viewedCountText = String.format(
                    context.getString(R.string.portfolio_viewed_count_format) ,
                    CommonUtils.formatPlayCount(viewed_count));

            viewCountView.setText(viewedCountText);
        }


        {
            String likedCountText = String.format(
                    context.getString(R.string.portfolio_liked_count_format) ,
                    CommonUtils.formatPlayCount(liked_count));

            likeCountView.setText(likedCountText);
        }


        String description = data.getDescription();

        // TextUtils.isEmpty treats both null and "" as empty, and in that case the view is hidden.
        if(!TextUtils.isEmpty(description)) {
            // The text is parsed as HTML, where raw newlines collapse to spaces, so each "\n"
            // becomes <br/> to keep the line breaks; "a\nb" turns into "a<br/>b".
            description = description.replaceAll("\n" , "<br/>");
            // LinkMovementMethod is needed for the link spans in the parsed text to react to taps.
            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setText(SpannableContentParseUtil.
                    fromHtmlDefault(itemView.getContext() , description , aHrefListener));

            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
    }
}
