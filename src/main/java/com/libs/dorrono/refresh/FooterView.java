/*
 * Footer row for the load-more list. It inflates a clickable load-more area that holds a progress
 * bar, a message and an end-of-list block, and it shows one of four numeric states. Callers pass a
 * state to setFooterState, which stores it and calls refreshState to redraw. The optional
 * EmptyDetector decides whether the whole area is shown at all. Clicks reach the
 * OnClickLoadMoreListener only while the stored state is click-to-load, and refreshState makes the
 * area clickable only in that state.
 */
package com.libs.dorrono.refresh;

import helper.AudioPermissionHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import res.R;

/**
 * 刷新组件的底部view
 */

public class FooterView extends LinearLayout {
    /**
     * Null when the view is built from XML; refreshState then always shows the load-more area.
     */
    private EmptyDetector emptyDetector;
    private View loadMoreView;
    private ProgressBar progressBar;
    private TextView messageText;
    private View endLayout;
    /**
     * Starts as the end-of-list state, but nothing is redrawn until the first setFooterState call,
     * so the inflated layout's own visibilities show until then.
     */
    private int footerState=FOOTER_STATE_NO_MORE_DATA;
    private OnClickLoadMoreListener clickListener;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public FooterView(Context context,EmptyDetector emptyDetector) {
        super(context);
        this.emptyDetector = emptyDetector;
        initView(context);
    }
    public void hideLoadMore() {
        loadMoreView.setVisibility(GONE);
    }
    public void initView(Context context) {
        View view = inflate(context, R.layout.footerview_layout,this);
        loadMoreView = view.findViewById(R.id.footerview_root_loadmore);
        progressBar = (ProgressBar) view.findViewById(R.id.footerview_pb);
        messageText = (TextView) view.findViewById(R.id.footerview_more_tv);
        endLayout = view.findViewById(R.id.footerview_end_layout);
        // The state is checked at click time, so a click that arrives after the state has moved on
        // is ignored.
        loadMoreView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            //仅在点击加载状态下响应点击
            if(footerState==FOOTER_STATE_CLICK_TO_LOAD){
                if(clickListener!=null){
                    clickListener.onClickLoadMore();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Stays unclickable until refreshState enters the click-to-load state.
        loadMoreView.setClickable(false);
        // The layout is inflated into this view as its root, which leaves the FooterView itself
        // without params; these make it span the list's width and wrap its content height when the
        // list adds it as a row.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
    }
    public void showLoadMore() {
        loadMoreView.setVisibility(VISIBLE);
    }

    /**
     * First shows or hides the whole area from the detector, then sets the children for the stored
     * state; a state value outside the four constants changes only the area's visibility.
     */
    public void refreshState(){
        if (emptyDetector != null) {
            if (emptyDetector.isEmpty()) {
                hideLoadMore();
            }else {
                showLoadMore();
            }
        }
        else {
            showLoadMore();
        }

        switch (footerState){
            case FOOTER_STATE_LOADING:
                messageText.setVisibility(VISIBLE);
                endLayout.setVisibility(GONE);
                progressBar.setVisibility(View.VISIBLE);
                messageText.setText("正在加载...");
                loadMoreView.setClickable(false);
                break;
            case FOOTER_STATE_NO_MORE_TEXT:
                messageText.setVisibility(View.VISIBLE);
                endLayout.setVisibility(GONE);
                progressBar.setVisibility(View.GONE);
                messageText.setText("没有更多");
                loadMoreView.setClickable(false);
                break;
            case FOOTER_STATE_CLICK_TO_LOAD:
                messageText.setVisibility(View.VISIBLE);
                endLayout.setVisibility(GONE);
                progressBar.setVisibility(View.GONE);
                messageText.setText("点击加载更多");
                loadMoreView.setClickable(true);
                break;
            // The end state hides the message and the spinner and shows the end layout instead of
            // any text.
            case FOOTER_STATE_NO_MORE_DATA:
                progressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                messageText.setVisibility(View.GONE);
                endLayout.setVisibility(View.VISIBLE);
                loadMoreView.setClickable(false);
                break;
        }

    }
    //已经没有更多数据了，显示到末尾
    public static final int FOOTER_STATE_NO_MORE_DATA=10;
    public static final int FOOTER_STATE_CLICK_TO_LOAD=11;
    public static final int FOOTER_STATE_LOADING=12;
    /**
     * A text-only end state: it shows a message where the end-of-list state shows the end layout.
     */
    public static final int FOOTER_STATE_NO_MORE_TEXT=13;

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        refreshState();
    }
    /**
     * The new text lasts only until the next setFooterState into a text state rewrites it.
     */
    public void setFooterText(String text){
        messageText.setText(text);
    }
    public void setOnClickLoadMoreListener(OnClickLoadMoreListener onClickLoadMoreListener) {
        this.clickListener = onClickLoadMoreListener;
    }

    /**
     * Takes a string resource id, as TextView.setText(int) does.
     */
    public void setFooterText(int text){
        messageText.setText(text);
    }

    /**
     * 检查列表显示中是否为空
     */
    public interface EmptyDetector {

        boolean isEmpty();

    }
    /**
     * 点击加载更多监听
     */
    public interface OnClickLoadMoreListener {

        void onClickLoadMore();
    }

}
