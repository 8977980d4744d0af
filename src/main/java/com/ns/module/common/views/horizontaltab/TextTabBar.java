/*
 * Horizontally scrolling row of text tabs built from a list of titles. A coloured indicator
 * drawable sits under the selected tab, and an optional fading overlay can cover the right edge.
 * setTabs inflates one TextView per title into tabContainer, which lies inside tabFrame above a
 * bottom line and the indicator ImageView. Selection goes through setSelected, whether it comes
 * from a tap, a bound ViewPager or code; it recolours tabs, animates the indicator, scrolls the
 * strip and notifies the OnTabChangeListener. Every layout pass re-places the indicator and scroll
 * position for selectedIndex, and during a ViewPager drag the indicator's edges follow the page
 * offset.
 */
package com.ns.module.common.views.horizontaltab;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import clickaspect.ViewClickTracker;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class TextTabBar extends HorizontalScrollView {
    private static final String TAG = "TextTabBar";
    /**
     * 默认最小缩放比例
     */
    private static final float DEFAULT_MIN_SCALE = 1.0f;
    /**
     * 默认中间缩放比例
     */
    private static final float DEFAULT_MID_SCALE = 1.75f;
    /**
     * 默认最大缩放比例
     */
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final int DEFAULT_ZOOM_DURATION = 200;
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#58595b");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#ff0000");
    private static final int TEXT_SIZE = 15;
    private static final int INDICATOR_COLOR = Color.parseColor("#ff2742");
    private static final int SEPERATOR_LINE_COLOR = Color.parseColor("#00000000");
    /**
     * Given in dp and converted to pixels in initDefaults, as BROADCAST_MARGIN_LEFT is too.
     */
    private static final float INDICATOR_HEIGHT = 3.0f;
    private static final float BROADCAST_MARGIN_LEFT = 28.0f;
    private static final int DEFAULT_INDEX = 0;
    private static final int ANIMATION_DURATION = 500;
    private OnTabChangeListener tabChangeListener;
    private boolean showTranslucentLayer;
    /**
     * Fade colours for the right-edge overlay: partly transparent white at the left edge, then
     * opaque white from 40% of the width onward, per gradientPositions.
     */
    int[] gradientColors = new int[]{Color.parseColor("#77ffffff"), Color.WHITE, Color.WHITE};
    float textSize;
    List<String> titles = new ArrayList<>();
    /**
     * Indexed the same way as titles. It stays null until setTabs runs, so indexOfTab and
     * getTabView need setTabs to have been called first.
     */
    TextView[] tabViews;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float[] gradientPositions = new float[]{0f, 0.4f, 1.0f};
    /**
     * 标签容器
     */
    LinearLayout tabContainer;
    /**
     * Starts at 0. Only setSelected changes it, and only when both the new tab view and the old
     * tab view exist.
     */
    private int selectedIndex = DEFAULT_INDEX;
    /**
     * Shared by every tab. A tap on the tab that is already selected is dropped only when a
     * listener is set. Without a listener the tap reaches setSelected, which then only re-animates
     * the indicator.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            ViewClickTracker.onViewClick(view);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                int index = indexOfTab(tv);
                if (index != -1) {
                    if (tabChangeListener != null) {
                        if (index == selectedIndex) {
                            // The early return still reports the click to the tracking helper, so
                            // every path records it.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // onTabClick runs before setSelected, so the listener still sees the old
                        // selectedIndex.
                        tabChangeListener.onTabClick(index, tv);
                    }
                    setSelected(index);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
    ImageView indicator;
    private boolean customHeadMargin;
    /**
     * tailMargin is used only by drawTranslucentLayer, and only when customTailMargin is true.
     * Otherwise textHorizontalMargin sets the overlay width.
     */
    private boolean customTailMargin;
    private int headMargin;
    private int tailMargin;
    private TabIndicatorDrawable indicatorDrawable;
    private int normalTextColor;
    private int selectedTextColor;
    private int indicatorColor;
    private int indicatorHeight;
    private int textHorizontalMargin;
    private int separatorLineColor;
    private int bottomLineHeight;

    private boolean showBottomLine;
    /**
     * Set by setTabs. It caps the target index in scrollRightToTab.
     */
    private int tabCount;
    private ViewPager viewPager;
    FrameLayout tabFrame;
    /**
     * Reused by every overlay draw.
     */
    Rect rect = new Rect(0, 0, 0, 0);

    public TextTabBar(Context context) {
        super(context);
        this.initDefaults();
        this.initViews();
    }

    /**
     * initDefaults must run before readAttributes so that XML values override the defaults. Both
     * must run before initViews, which bakes the bottom line settings, indicatorHeight and
     * indicatorColor into child views.
     */
    public TextTabBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initDefaults();
        this.readAttributes(context, attributeSet);
        this.initViews();
    }

    public TextTabBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initDefaults();
        this.readAttributes(context, attributeSet);
        this.initViews();
    }

    @TargetApi(21)
    public TextTabBar(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.initDefaults();
        this.readAttributes(context, attributeSet);
        this.initViews();
    }

    /**
     * The overlay is 5/3 of the tail margin wide, falling back to the text margin when no custom
     * tail is set, and sits at the right edge of the visible area. Adding getScrollX keeps it
     * fixed on screen while the content scrolls. Example: a 28dp margin at density 3 is 84px,
     * which gives a 140px-wide gradient.
     */
    private void drawTranslucentLayer(Canvas canvas) {
        int tw = (int) ((this.customTailMargin ? this.tailMargin : this.textHorizontalMargin) * 1f * 5f / 3f);
        int x = getScrollX() + getWidth() - tw;

        // A new shader is built on each draw because x moves with the scroll position.
        paint.setShader(new LinearGradient(x, 0, x + tw, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
        rect.set(x, 0, x + tw, getHeight() - 1);
        canvas.drawRect(rect, paint);
    }

    /**
     * Compares by identity. Returns -1 for any view that is not one of this bar's tabs.
     */
    private int indexOfTab(View paramView) {
        for (int i = 0; i < this.tabViews.length; i++) {
            if (this.tabViews[i] == paramView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null for any out-of-range index, and callers use that null as their bounds check.
     */
    private TextView getTabView(int paramInt) {
        if (paramInt >= 0 && paramInt < this.tabViews.length) {
            return this.tabViews[paramInt];
        }
        return null;
    }

    /**
     * Resolves the theme's selectableItemBackground to a style resource, then reads the
     * selectableItemBackgroundBorderless attribute from that style. The TypedArray is recycled
     * before the drawable is returned.
     */
    private Drawable getDrawable() {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] iArr = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, iArr);
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * Returns half the spare width beside the text, so the indicator's edges follow the glyphs
     * rather than the view bounds. Example: a 200px view holding 120px of text gives 40. Empty
     * text gives 0, which means the full view width.
     */
    private int getTextOffset(TextView paramTextView) {
        String str = paramTextView.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return (int) ((paramTextView.getWidth() - paramTextView.getPaint().measureText(str)) / 2.0f);
    }

    /**
     * Sets only the colour. setTabs has already applied the size and bold style.
     */
    private void applySelectedStyle() {
        TextView tv = getTabView(this.selectedIndex);
        if (tv != null) {
            tv.setTextColor(this.selectedTextColor);
        }
    }

    private void initDefaults() {
        this.normalTextColor = NORMAL_TEXT_COLOR;
        this.selectedTextColor = SELECTED_TEXT_COLOR;
        this.textSize = (float) TEXT_SIZE;
        this.indicatorColor = INDICATOR_COLOR;
        this.indicatorHeight = DensityUtil2.dp2px(this.getContext(), INDICATOR_HEIGHT);
        this.textHorizontalMargin = DensityUtil2.dp2px(this.getContext(), BROADCAST_MARGIN_LEFT);
        this.customHeadMargin = false;
        this.customTailMargin = false;
        this.showBottomLine = true;
        this.separatorLineColor = SEPERATOR_LINE_COLOR;
        this.bottomLineHeight = 1;
        this.showTranslucentLayer = false;
    }

    /**
     * Builds the fixed view tree. tabFrame wraps its content and fills the height. It holds
     * tabContainer, centred vertically, then the bottom line and the indicator, both pinned to the
     * bottom. Later children draw on top, so the indicator covers the line.
     */
    private void initViews() {
        this.setHorizontalScrollBarEnabled(false);
        // Lets the frame stretch to the viewport when the tabs are narrower than it. onMeasure
        // checks this flag.
        this.setFillViewport(true);
        this.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.tabFrame = new FrameLayout(getContext());
        this.addView(tabFrame, params);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.tabContainer = new LinearLayout(this.getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.tabFrame.addView(tabContainer, params);
        // Uses bottomLineHeight, separatorLineColor and showBottomLine as they stand at
        // construction. Later changes have no effect on the line.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.bottomLineHeight);
        params.gravity = Gravity.BOTTOM;
        View v = new View(getContext());
        v.setBackgroundColor(this.separatorLineColor);
        v.setVisibility(this.showBottomLine ? View.VISIBLE : View.GONE);
        this.tabFrame.addView(v, params);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.indicatorHeight);
        params.gravity = Gravity.BOTTOM;

        this.indicator = new ImageView(this.getContext());
        this.indicatorDrawable = new TabIndicatorDrawable(indicatorColor);
        this.indicator.setImageDrawable(this.indicatorDrawable);
        this.tabFrame.addView(this.indicator, params);
    }

    /**
     * Each getter falls back to the current field, so a missing attribute keeps the initDefaults
     * value. textSize is read as a plain float, not as a dimension.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.StyleableRes.TextTabBar);
            if (typedArray != null) {
                this.normalTextColor = typedArray.getColor(ResourceIds.StyleableRes.TextTabBar_normalTextColor, this.normalTextColor);
                this.selectedTextColor = typedArray.getColor(ResourceIds.StyleableRes.TextTabBar_selectedTextColor, this.selectedTextColor);
                this.textSize = typedArray.getFloat(ResourceIds.StyleableRes.TextTabBar_textSize, this.textSize);
                this.indicatorColor = typedArray.getColor(ResourceIds.StyleableRes.TextTabBar_indicatorColor, this.indicatorColor);
                this.indicatorHeight = typedArray.getDimensionPixelSize(ResourceIds.StyleableRes.TextTabBar_indicatorHeight, this.indicatorHeight);
                this.textHorizontalMargin = typedArray.getDimensionPixelSize(ResourceIds.StyleableRes.TextTabBar_textHorizontalMargin, this.textHorizontalMargin);
                this.customHeadMargin = typedArray.getBoolean(ResourceIds.StyleableRes.TextTabBar_customHeadMargin, this.customHeadMargin);
                this.headMargin = typedArray.getDimensionPixelSize(ResourceIds.StyleableRes.TextTabBar_headMargin, this.headMargin);
                this.customTailMargin = typedArray.getBoolean(ResourceIds.StyleableRes.TextTabBar_customTailMargin, this.customTailMargin);
                this.tailMargin = typedArray.getDimensionPixelSize(ResourceIds.StyleableRes.TextTabBar_tailMargin, this.tailMargin);
                this.showBottomLine = typedArray.getBoolean(ResourceIds.StyleableRes.TextTabBar_showBottomLine, this.showBottomLine);
                this.separatorLineColor = typedArray.getColor(ResourceIds.StyleableRes.TextTabBar_bottomLineColor, this.separatorLineColor);
                this.bottomLineHeight = typedArray.getDimensionPixelSize(ResourceIds.StyleableRes.TextTabBar_bottomLineHeight, this.bottomLineHeight);
                this.showTranslucentLayer = typedArray.getBoolean(ResourceIds.StyleableRes.TextTabBar_showTranslucentLayer, this.showTranslucentLayer);
                typedArray.recycle();
            }

        }
    }

    /**
     * Compares the tab's on-screen edges with half the display width, not the view width. A tab
     * entirely right of that line scrolls the strip right. A tab entirely left of it scrolls left.
     * A tab that straddles it leaves the scroll alone. Example: on a 1080px display the line is at
     * 540px.
     */
    private void ensureTabVisible(int paramInt) {
        TextView localTextView = getTabView(paramInt);
        if (localTextView == null) {
            return;
        }
        int width = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        if ((int) (localTextView.getX() - getScrollX()) > width && (int) (localTextView.getX() + localTextView.getWidth() - getScrollX()) > width) {
            scrollRightToTab(paramInt);
        } else if ((int) (localTextView.getX() - getScrollX()) < width && (int) (localTextView.getX() + localTextView.getWidth() - getScrollX()) < width) {
            scrollLeftToTab(paramInt);
        }
    }

    /**
     * Targets the tab two places earlier, or one place earlier when only one exists, so neighbours
     * stay visible on the left. Index 0 stays at 0. The strip scrolls to the target's left edge
     * minus its left margin. Example: index 5 targets tab 3, and index 1 targets tab 0.
     */
    private void scrollLeftToTab(int paramInt) {
        int i = paramInt - 2;
        if (i < 0) {
            i = paramInt - 1;
            if (i >= 0) {
                paramInt = i;
            }
        } else {
            paramInt = i;
        }
        TextView localTextView = getTabView(paramInt);
        if (localTextView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) localTextView.getLayoutParams();
            int curScroll = localTextView.getLeft() - marginLayoutParams.leftMargin - 0;
            // A negative target is skipped, not clamped.
            if (curScroll >= 0) {
                animateScrollTo(curScroll, 500);
            }
        }
    }

    /**
     * Mirror of scrollLeftToTab: it targets two tabs later, or one, and never past the last tab.
     * The scroll lines up the target's right edge plus its right margin with the view's right
     * edge. With the overlay on, another 5/3 of the margin is added so the tab clears the fade.
     * Example: a 60px margin with j = 300 gives 360, or 460 with the overlay.
     */
    private void scrollRightToTab(int paramInt) {
        int temp = paramInt + 2;
        if (temp > this.tabCount - 1) {
            temp = paramInt + 1;
            if (temp <= this.tabCount - 1) {
                paramInt = temp;
            }
        } else {
            paramInt = temp;
        }
        TextView localTextView = getTabView(paramInt);
        if (localTextView != null) {
            int i = ((ViewGroup.MarginLayoutParams) localTextView.getLayoutParams()).rightMargin;
            int j = localTextView.getRight() - this.getWidth() + this.getPaddingRight() + this.getPaddingLeft();
            int curScroll = showTranslucentLayer ? ((int) (i * 5.0 / 3.0) + i + j) : (i + j);
            if (curScroll >= 0) {
                animateScrollTo(curScroll, 500);
            }
        }
    }

    /**
     * Animates the scrollX property through the view's scroll setter. Each call starts its own
     * animator.
     */
    private void animateScrollTo(int paramInt1, int paramInt2) {
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofInt(this, "scrollX", new int[]{paramInt1}).setDuration(paramInt2);
        localObjectAnimator.start();
    }

    public void clearOverlay() {
        this.tabContainer.getOverlay().clear();
    }

    public int getCurrentPosition() {
        return this.selectedIndex;
    }

    /**
     * Right edge of the tab's text in tabContainer coordinates, or -1 when no tab has that index.
     */
    public int getIndicatorEndX(int paramInt) {
        TextView textView = this.getTabView(paramInt);
        if (textView == null) {
            return -1;
        }
        return textView.getRight() - this.getTextOffset(textView);
    }

    /**
     * Left edge of the tab's text, found the same way, or -1 when no tab has that index.
     */
    public int getIndicatorStartX(int paramInt) {
        TextView textView = this.getTabView(paramInt);
        if (textView == null) {
            return -1;
        }
        return textView.getLeft() + this.getTextOffset(textView);
    }

    /**
     * Titles are accepted only once. A null list, or any call made while titles is non-empty,
     * returns with no change. An empty list leaves titles empty, so a later call can still set
     * tabs.
     */
    public void setTabs(List<String> paramList, OnTabChangeListener paramOnTabChangeListener) {
        if (paramList == null || this.titles.size() > 0) {
            return;
        }
        this.titles.clear();
        this.titles.addAll(paramList);
        this.tabChangeListener = paramOnTabChangeListener;
        this.tabCount = this.titles.size();
        if (this.tabContainer.getChildCount() != 0) {
            this.tabContainer.removeAllViews();
        }
        this.tabViews = new TextView[this.titles.size()];
        TextView tabButton;
        LinearLayout.LayoutParams params;

        // Inner tabs get 20dp margins on each side, and the outer ends get 32dp, so neighbouring
        // tabs sit 40dp apart.
        int padding = DensityUtil2.dp2px(getContext(), 20);
        int paddingStartEnd = DensityUtil2.dp2px(getContext(), 32);
        for (int i = 0; i < this.titles.size(); i++) {
            String title = this.titles.get(i);
            tabButton = (TextView) View.inflate(this.getContext(), ResourceIds.Layout2.item_title_viewpager_indicator_button, null);
            tabButton.setTextColor(this.normalTextColor);
            tabButton.setTextSize(this.textSize);
            tabButton.setText(title);
            tabButton.setSingleLine(true);
            tabButton.setGravity(Gravity.CENTER);
            tabButton.setOnClickListener(this.tabClickListener);
            this.tabViews[i] = tabButton;

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = i == 0 ? paddingStartEnd : padding;
            params.rightMargin = i == this.titles.size() - 1 ? paddingStartEnd : padding;
            this.tabContainer.addView(tabButton, params);
            if (i == 0) {
                tabButton.setTextSize(16);
                tabButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabButton.setTextSize(16);
                tabButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
        // selectedIndex is still its initial 0 here, because setSelected ignores every index while
        // titles is empty. So the first tab starts selected.
        applySelectedStyle();
        // The indicator is placed in the onLayout that follows, once tab widths are known.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.titles.size() > 0) {
            this.updateIndicator(this.selectedIndex, false);
            this.ensureTabVisible(this.selectedIndex);
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        if (this.isFillViewport() && this.tabContainer != null) {
            int width = this.tabFrame.getMeasuredWidth();
            int height = this.tabFrame.getMeasuredHeight();
            this.tabContainer.setMinimumWidth(width);
            this.tabContainer.measure(ViewGroup.MeasureSpec.makeMeasureSpec(0, ViewGroup.MeasureSpec.UNSPECIFIED), ViewGroup.MeasureSpec.makeMeasureSpec(height, ViewGroup.MeasureSpec.EXACTLY));
        }

    }

    /**
     * Out-of-range indices are ignored. The indicator animates even when the index is unchanged.
     * Everything else runs only for a new index and only if both the new and the current tab views
     * exist; then the colours, selectedIndex, the scroll and onTabChange all update together.
     */
    public void setSelected(int paramInt) {
        if (paramInt < 0 || paramInt >= this.titles.size()) {
            return;
        }
        this.updateIndicator(paramInt, true);
        if (paramInt != this.selectedIndex) {
            TextView textView1 = this.getTabView(paramInt);
            if (textView1 != null) {
                textView1.setTextColor(this.selectedTextColor);
                textView1.setTextSize(16);
                textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                TextView textView2 = this.getTabView(this.selectedIndex);
                if (textView2 != null) {
                    textView2.setTextColor(this.normalTextColor);
                    textView2.setTextSize(16);
                    textView2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    this.selectedIndex = paramInt;
                    this.ensureTabVisible(paramInt);
                    if (this.tabChangeListener != null) {
                        this.tabChangeListener.onTabChange(paramInt, textView1);
                    }
                }
            }
        }
    }

    /**
     * Ignores null. While pages scroll, the listener reads pager.getAdapter(), so the pager needs
     * an adapter by then.
     */
    public void setViewPager(ViewPager pager) {
        if (pager == null) {
            return;
        }
        this.viewPager = pager;
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last state reported by onPageScrollStateChanged, starting at 0, which is idle. It
            // decides whether offsets and page selections are applied.
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 按滑动偏移量插值，移动指示器的起点或终点
                if (this.scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    return;
                }
                // The last page has no next tab to interpolate toward.
                if (position >= pager.getAdapter().getCount() - 1) {
                    return;
                }
                int startX = getIndicatorStartX(position);
                int endX = getIndicatorEndX(position);
                // Linear interpolation. Example: at offset 0.25, moving from a tab starting at 100
                // to one starting at 300 gives newStartX = 150.
                int newStartX = (int) (startX + (getIndicatorStartX(position + 1) - startX) * positionOffset);
                int newEndX = (int) (endX + (getIndicatorEndX(position + 1) - endX) * positionOffset);
                // Moves only one edge per call. Moving past the selected tab's end pulls the right
                // edge, otherwise the left edge follows, so the indicator stretches rather than
                // slides.
                if (newEndX > getIndicatorEndX(TextTabBar.this.getCurrentPosition())) {
                    setIndicatorEnd(newEndX);
                } else {
                    setIndicatorStart(newStartX);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Applied only while idle. After a drag, the selection is made when settling
                // starts.
                if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    setSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                this.scrollState = state;
                // Selecting as soon as settling begins makes setSelected animate the indicator
                // from the dragged edges to the target tab.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    setSelected(pager.getCurrentItem());
                    if (TextTabBar.this.tabChangeListener != null) {
                        TextTabBar.this.tabChangeListener.onTabScrollStateChange(pager.getCurrentItem());
                    }
                }
            }
        });
    }

    public void setIndicatorEnd(int paramInt) {
        indicatorDrawable.setRight(paramInt);
    }

    public void setIndicatorColor(int paramInt) {
        indicatorDrawable.setColor(paramInt);
    }

    /**
     * The flag-taking overloads pass it to the drawable's animate methods. The single-argument
     * versions set the edge directly.
     */
    public void setIndicatorEnd(int paramInt, boolean paramBoolean) {
        indicatorDrawable.animateRight(paramInt, paramBoolean);
    }

    public void setIndicatorStart(int paramInt) {
        indicatorDrawable.setLeft(paramInt);
    }

    public void setIndicatorStart(int paramInt, boolean paramBoolean) {
        indicatorDrawable.animateLeft(paramInt, paramBoolean);
    }

    /**
     * Stored only. Existing tabs take on the new colour at the next setSelected.
     */
    public void setNormaTextColor(int paramInt) {
        this.normalTextColor = paramInt;
    }

    public void setSelectedTextColor(int paramInt) {
        this.selectedTextColor = paramInt;
    }

    public void setTextSize(float paramFloat) {
        this.textSize = paramFloat;
    }

    @Override
    protected void dispatchDraw(Canvas paramCanvas) {
        super.dispatchDraw(paramCanvas);
        if (this.showTranslucentLayer) {
            drawTranslucentLayer(paramCanvas);
        }
    }

    /**
     * A negative edge, such as the -1 returned for a missing tab, skips the update.
     */
    public void updateIndicator(int paramInt, boolean paramBoolean) {
        int i = this.getIndicatorStartX(paramInt);
        int j = this.getIndicatorEndX(paramInt);
        if (i < 0 || j < 0) {
            return;
        }
        this.setIndicatorStart(i, paramBoolean);
        this.setIndicatorEnd(j, paramBoolean);
    }

    /**
     * Waits for the next global layout, removes itself so it runs once, then adds the dot drawable
     * to tabContainer's overlay just right of the first tab. top is (tab height − text size − dot
     * width) / 2. Example: a 120px tab with 48px text and a 12px dot gives 30. clearOverlay
     * removes the dot.
     */
    public void showTabDot() {
        // Needs setTabs to have added tabs first. The first tab is captured now, not at layout
        // time.
        final TextView firstTab = (TextView) tabContainer.getChildAt(0);
        tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextView textView = firstTab;
                int right = textView.getRight();

                Drawable dotIcon = getContext().getResources().getDrawable(ResourceIds.DrawableRes2.tabbar_tab_dot);
                int intrinsicWidth = dotIcon.getIntrinsicWidth();
                int intrinsicHeight = dotIcon.getIntrinsicHeight();
                int top = (int) (textView.getHeight() - textView.getTextSize() - intrinsicWidth) / 2;
                dotIcon.setBounds(right, top, intrinsicWidth + right, intrinsicHeight + top);
                tabContainer.getOverlay().add(dotIcon);
            }
        });
    }

    /**
     * onTabClick fires for a tap on a different tab before the selection changes, and onTabChange
     * fires after it changes. onTabScrollStateChange fires when a ViewPager starts settling.
     */
    public interface OnTabChangeListener {
        void onTabChange(int position, TextView tab);

        void onTabScrollStateChange(int position);

        void onTabClick(int position, TextView tab);
    }
}
