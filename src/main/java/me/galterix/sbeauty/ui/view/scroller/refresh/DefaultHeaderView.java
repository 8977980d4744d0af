/*
 * Supplies the built-in pull-to-refresh header, a FrameLayout that inflates a layout holding one
 * title TextView and rewrites that title each time the refresh layout reports a state change.
 * RefreshLayout falls back to this header when no custom header is supplied.
 */
package me.galterix.sbeauty.ui.view.scroller.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.galterix.sbeauty.views.R;

class DefaultHeaderView extends FrameLayout implements IHeaderView {

    private TextView mTitle;

    private static final String TAG = "DefaultHeaderView";
    private static final boolean Debug = true;

    public DefaultHeaderView(Context context) {
        this(context, null);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_header, this);
        // mTitle must be set here, before any state callback below runs, because every callback
        // writes to it.
        mTitle = contentView.findViewById(R.id.header_title);
    }

    @Override
    public int getHeaderHeight() {
        // Fixed height in pixels. RefreshLayout uses it as the header's negative top margin, the
        // pull distance that arms a refresh and the resting offset while refreshing.
        return 180;
    }

    @Override
    public View getView() {
        // Returns itself so the refresh layout can add this view directly as its header child.
        return this;
    }

    @Override
    public void onCompleted() {
        mTitle.setText("刷新完成");
    }

    @Override
    public void onPrepared() {
        mTitle.setText("下拉刷新");
    }

    @Override
    public void onReady() {
        mTitle.setText("释放立即刷新");
    }

    @Override
    public void onRefreshing() {
        mTitle.setText("正在刷新...");
    }
}
