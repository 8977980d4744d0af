/*
 * Extends the list adapter with view types 200 to 207 for the liked-works list: a plain title, a
 * count title with a search button, internal note and picture cards, search headers and footers.
 * onCreateViewHolder builds a holder for each of these types and passes it the matching listener
 * stored on the adapter. Any other type falls through to the base adapter. Holders keep the
 * listener they were given when created, so the setters must run before the list creates its first
 * holders. LikeTitleBean is the data the count title reads.
 */
package com.bralalix.newstudios.userinfo;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aspect.ClickAspect;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.SearchPictureBean;
import com.ns.module.common.databinding.ItemLikeSearchNoteHeaderBinding;
import com.ns.module.common.databinding.ItemLikeSearchPictureHeaderBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.databinding.ItemLikeInternalNoteCardLayoutBinding;
import com.bralalix.newstudios.databinding.ItemLikeInternalPictureCardLayoutBinding;
import com.bralalix.newstudios.databinding.ItemUserLikeArticleSearchFooterBinding;
import com.bralalix.newstudios.userinfo.like.ItemLikeInternalNoteViewHolder;
import com.bralalix.newstudios.userinfo.like.ItemLikeInternalPictureViewHolder;
import com.bralalix.newstudios.userinfo.like.LikeSearchNoteHeaderHolder;
import com.bralalix.newstudios.userinfo.like.LikeSearchPictureHeaderHolder;

public class UserInfoVideoAdapter extends BaseListRecyclerAdapter {

    /**
     * All eight type constants are distinct and lie in 200 to 207. A type the base adapter also
     * uses would be caught by the switch below and never reach super.
     */
    public static final int LIKE_TITLE_TYPE = 200;
    public static final int LIKE_TITLE2_TYPE = 201;
    /**
     * Passed into each LikeTotalTitleViewHolder as it is built, so replacing it later leaves
     * existing holders calling the old listener.
     */
    private OnLikeTitleListener likeTitleListener;

    public void setLikeTitleListener(OnLikeTitleListener titleListener) {
        this.likeTitleListener = titleListener;
    }

    public interface OnLikeTitleListener {
        void onLikeTitleSearChClick();
    }

    /**
     * totalCount is the number shown in bold in the title, and searchVisible decides whether the
     * search button is shown.
     */
    static class LikeTitleBean {
        long totalCount;
        boolean searchVisible;
    }

    public static final int LIKE_INTERNAL_NOTE_CARD = 202;//站内笔记
    public static final int LIKE_INTERNAL_PICTURE_CARD = 203;//站内图集


    /**
     * Each is handed to its card holder at creation time and is passed through as null if its
     * setter was never called.
     */
    private OnLikeInternalNoteListener likeInternalNoteListener;
    private OnLikeInternalPictureListener likeInternalPictureListener;

    public interface OnLikeInternalNoteListener {
        void onLikeInternalDetail(NoteDetailBean item);

        void onLikeInternalNoteLike();

        void onLikeInternalNoteComment(NoteDetailBean item);

        void onLikeInternalCreatorDetail(CreatorCardBean createBean);

    }

    public interface OnLikeInternalPictureListener {
        void onLikeInternalDetail(SearchPictureBean item);

        void onLikeInternalPictureLike();

        void onLikeInternalCreatorDetail(CreatorCardBean createBean);
    }

    public void setLikeInternalNoteListener(OnLikeInternalNoteListener likeInternalNoteListener) {
        this.likeInternalNoteListener = likeInternalNoteListener;
    }

    public void setLikeInternalPictureListener(OnLikeInternalPictureListener likeInternalPictureListener) {
        this.likeInternalPictureListener = likeInternalPictureListener;
    }

    public static final int LIKE_SEARCH_PICTURE_CARD_HEADER = 204;
    public static final int LIKE_SEARCH_NOTE_CARD_HEADER = 205;


    public static final int LIKE_SEARCH_NOTE_CARD_FOOTER = 206;
    public static final int LIKE_SEARCH_PICTURE_CARD_FOOTER = 207;

    /**
     * create viewHolder by viewType
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each listed type inflates its own layout with attachToRoot false, because RecyclerView
        // attaches item views itself.
        switch (viewType) {
            case LIKE_TITLE_TYPE:
                View view = layoutInflater.inflate(R.layout.item_user_info_like_title, parent, false);
                return new LikeTitleViewHolder(view);

            case LIKE_TITLE2_TYPE:
                View view1 = layoutInflater.inflate(R.layout.item_userinfo_like_total_title, parent, false);
                return new LikeTotalTitleViewHolder(view1, likeTitleListener);

            case LIKE_INTERNAL_NOTE_CARD:
                return new ItemLikeInternalNoteViewHolder(ItemLikeInternalNoteCardLayoutBinding.inflate(LayoutInflater.from(context),parent,false),
                        likeInternalNoteListener);
            case LIKE_INTERNAL_PICTURE_CARD:
                return new ItemLikeInternalPictureViewHolder(ItemLikeInternalPictureCardLayoutBinding.inflate(LayoutInflater.from(context),parent,false),
                        likeInternalPictureListener);
            case LIKE_SEARCH_PICTURE_CARD_HEADER:
                return new LikeSearchPictureHeaderHolder(ItemLikeSearchPictureHeaderBinding.inflate(LayoutInflater.from(context),parent,false));
            case LIKE_SEARCH_NOTE_CARD_HEADER:
                return new LikeSearchNoteHeaderHolder(ItemLikeSearchNoteHeaderBinding.inflate(LayoutInflater.from(context),parent,false));
            // Both footer types share one placeholder holder built on the footer layout's root
            // view, so they look the same.
            case LIKE_SEARCH_NOTE_CARD_FOOTER:
            case LIKE_SEARCH_PICTURE_CARD_FOOTER:
                return new ItemPlaceHolder(ItemUserLikeArticleSearchFooterBinding.inflate(LayoutInflater.from(context),parent,false).getRoot());
        }
        // Types not listed here, including the base adapter's own types, are created by the parent
        // class.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Binds nothing, because its layout has no data-driven views.
     */
    static class LikeTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<LikeTitleBean> {

        LikeTitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int position, LikeTitleBean item) {

        }
    }

    static class LikeTotalTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<LikeTitleBean> {

        LikeTotalTitleViewHolder(@NonNull View itemView, OnLikeTitleListener titleListener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.search_total_title_view);
            searchButton = itemView.findViewById(R.id.search_search_btn);
            // The null check means the search button still works when no title listener was set.
            // The click is reported to ClickAspect before the callback and to the analytics
            // tracker after it.
            searchButton.setOnClickListener(v -> {
                ClickAspect.onViewClick(v);
                if (titleListener != null) {
                    titleListener.onLikeTitleSearChClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        private TextView titleView;
        private ImageView searchButton;

        @Override
        public void onBindData(int position, LikeTitleBean item) {
            // The number is wrapped in bold and a font tag whose color is the integer getColor
            // returns. With totalCount 12, the text reads 共 12 部作品 with 12 styled.
            String htmlTitle = "<b><font color=" + itemView.getResources().getColor(R.color.primary200) + ">" + item.totalCount + "</font></b>";
            titleView.setText(Html.fromHtml(String.format("共 %s 部作品", htmlTitle)));
            // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
            searchButton.setVisibility(!item.searchVisible ? View.GONE : View.VISIBLE);
        }
    }

}
