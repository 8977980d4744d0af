/*
 * Shows one question page at a time in a RecyclerView. For each page id it rebuilds the row list
 * from QAFormUtil's question and picks a two-column grid, a three-column grid or a plain list by
 * the page's show type. Answer taps come back through the adapter's listener and toggle selection
 * on the AnswersBean objects within the selection cap. The next button is enabled only while one
 * to cap answers are selected. Next saves the selected ids and asks for the next page id; when
 * none comes back it submits and opens the result screen. Back and skip submit with flag true
 * before leaving, and the forbidden-event listener is held only between onResume and onPause.
 */
package com.bralalix.newstudios.qa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.QABean.QuestionBean;
import com.ns.module.common.bean.QABean.QuestionBean.AnswersBean;
import com.ns.module.common.bean.QABean.QuestionBean.ButtonBean;
import com.ns.module.common.bean.QAResultBean;
import com.ns.module.common.bean.QATitleInfo;
import com.ns.module.common.http.MagicHttpForbiddenRetryManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

import clickhook.ClickHook;
import me.galterix.utils.async.resolver.DirectResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class QAFormActivity extends ProgressBaseActivity implements QAFormAdapter.OnQAItemClickListener,
        MagicHttpForbiddenRetryManager.ForbiddenEvent {
    private static final String TAG = "qa_form";

    /**
     * These three views are bound in onCreate. The previous-page button is hidden on the page id
     * "question1".
     */
    TextView lastButton;
    TextView nextButton;
    RecyclerView recyclerView;

    /**
     * Holds the decoration added for the current page's layout. showPage removes it before adding
     * a new one, so spacing does not pile up as pages change.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Holds the rows of the current page. showPage rebuilds it and hands it to the adapter. The
     * span lookups, countSelectedAnswers and toggleAnswer all index into it, so its positions must
     * match the adapter's.
     */
    private List<AdapterData<?>> items = new ArrayList<>();
    private QAFormAdapter adapter;

    /**
     * Two-column card grid: tips and title rows fill both columns and each answer card takes one.
     * For example, title plus five cards lays out as one full row, then 2, 2 and 1 cards.
     */
    private GridLayoutManager.SpanSizeLookup cardSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int type = items.get(position).getType();
            if (type == QAFormAdapter.TIPS_TYPE) {
                return 2;
            } else if (type == QAFormAdapter.TITLE_TYPE) {
                return 2;
            } else {
                return 1;
            }
        }
    };

    /**
     * Three-column tag grid: tips, title and the divider row span all three columns and each tag
     * takes one. For example, seven tags after the divider fill rows of 3, 3 and 1.
     */
    private GridLayoutManager.SpanSizeLookup tagSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int type = items.get(position).getType();
            if (type == QAFormAdapter.TIPS_TYPE) {
                return 3;
            } else if (type == QAFormAdapter.TITLE_TYPE) {
                return 3;
            } else if (type == QAFormAdapter.TITLE_DIVIDER) {
                return 3;
            } else {
                return 1;
            }
        }
    };

    /**
     * Ignores the state and restyles the toolbar each time. It becomes flat with no left icon, and
     * the right text turns into the grey skip label that onCreate wires to navigateBack.
     */
    @Override
    protected void onLaunchStateChanged(int state) {
        toolbar.setElevation(0);
        leftImageView.setVisibility(View.GONE);
        rightText.setText(R.string.qa_right_skip);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(AppCompatResources.getColorStateList(this, R.color.grey2));
    }

    /**
     * Submits with flag true and leaves at once. The value returned by submitAnswers is not waited
     * on here, so the screen closes whatever the submit's outcome.
     */
    @Override
    public void onBackPressed() {
        QAFormUtil.getInstance().submitAnswers(true);
        super.onBackPressed();
    }

    /**
     * The custom exit animation is applied after every finish, including the one that follows a
     * successful submit in showNextPage.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
    }

    /**
     * The skip label lands here, so skipping behaves exactly like the back key, including the
     * submit with flag true.
     */
    void navigateBack() {
        onBackPressed();
    }

    void showNextPage() {
        // Selected answer ids are saved before getNextPage is called. Each next press saves all
        // selected rows of the current page, so the same id can be saved again when a page is
        // revisited.
        for (AdapterData<?> item : items) {
            if (item.getData() instanceof AnswersBean) {
                AnswersBean answer = (AnswersBean) item.getData();
                if (answer.isSelected()) {
                    QAFormUtil.getInstance().saveAnswer(answer.getAnswerID());
                }
            }
        }
        String userTid = QAFormUtil.getInstance().getNextPage();
        Logger2.log(TAG, "next page: " + userTid);
        // An empty or null id means there is no further page. The answers are then submitted with
        // flag false instead of navigating.
        if (!TextUtils.isEmpty(userTid)) {
            showPage(userTid);
        } else {
            showProgress2();
            QAFormUtil.getInstance().submitAnswers(false).then(new DirectResolver<QAResultBean, Void>() {
                @Override
                public Void resolve(QAResultBean newValue) {
                    // The callback can arrive after the user has already left. In that case the UI
                    // is left untouched.
                    if (isFinishing()) {
                        return null;
                    }
                    dismissProgress2();
                    // A null result only shows the submit tip and still finishes, without opening
                    // the result screen.
                    if (newValue == null) {
                        showToastRes(R.string.qa_submit_tips);
                    } else {
                        Intent intent = new Intent(QAFormActivity.this, QAResultActivity.class);
                        intent.putExtra("qa_result", newValue);
                        startActivity(intent);
                        // The result screen slides in from the bottom. The finish call below then
                        // applies this activity's own exit animation.
                        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                    }
                    finish();
                    return null;
                }

                @Override
                public Void reject(Exception reason) {
                    if (isFinishing()) {
                        return null;
                    }
                    dismissProgress2();
                    // On failure the activity stays open on the current page with its selections,
                    // so pressing next retries the submit.
                    showErrorToast(reason);
                    return null;
                }
            });
        }
    }

    /**
     * Does nothing when there is no previous page id. Unlike showNextPage, this path does not call
     * saveAnswer for the current selections.
     */
    void showLastPage() {
        String title = QAFormUtil.getInstance().getLastPage();
        Logger2.log(TAG, "last page: " + title);
        if (!TextUtils.isEmpty(title)) {
            showPage(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_form);
        ui.bindView(true);

        lastButton = findViewById(R.id.qa_form_last);
        nextButton = findViewById(R.id.qa_form_next);
        recyclerView = findViewById(R.id.qa_form_recyclerView);
        // Each click handler reports to ClickHook first and to Sensors analytics last, around the
        // real action.
        findViewById(R.id.title_right_text).setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            navigateBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.qa_form_last).setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            showLastPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.qa_form_next).setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            showNextPage();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The adapter and its listener must exist before showPage runs, because the answer holders
        // take the listener when they are created.
        adapter = new QAFormAdapter();
        adapter.setClickListener(this);

        // The initial page id must be non-empty. showPage is marked NonNull and uses the question
        // it looks up without a null check.
        String initPage = QAFormUtil.getInstance().getInitPage();
        Logger2.log(TAG, "init page: " + initPage);
        showPage(initPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister call in onPause, so this screen is registered only while it is
        // resumed.
        MagicHttpForbiddenRetryManager.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MagicHttpForbiddenRetryManager.getInstance().unregister(this);
    }

    /**
     * Only rows whose data is an AnswersBean are counted, so tips, title and divider rows never
     * count toward the total.
     */
    private int countSelectedAnswers() {
        int result = 0;
        for (AdapterData<?> item : items) {
            if (item.getData() instanceof AnswersBean) {
                AnswersBean answer = (AnswersBean) item.getData();
                if (answer.isSelected()) {
                    result++;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds the whole page for pageId: button labels, rows, padding, decoration, layout manager
     * and adapter. It ends by recomputing the next button's state.
     */
    private void showPage(@NonNull String pageId) {
        QuestionBean data = QAFormUtil.getInstance().getQuestion(pageId);
        ButtonBean left = data.getButton1();
        ButtonBean right = data.getButton2();
        // The page id "question1" counts as the first page. There, button1 labels the only visible
        // button, which is next. On other pages, button1 labels previous and button2 labels next.
        if ("question1".equals(pageId)) {
            lastButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            if (left != null) {
                nextButton.setText(left.getName());
            }
        } else {
            lastButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            if (left != null) {
                lastButton.setText(left.getName());
            }
            if (right != null) {
                nextButton.setText(right.getName());
            }
        }
        String showType = data.getShowType();
        if (!items.isEmpty()) {
            // The adapter is detached before the rows are cleared, so the view holds no adapter
            // while the list is emptied and refilled.
            recyclerView.setAdapter(null);
            items.clear();
        }
        // The tips row is added only when tips or summary has text. The title row is always added,
        // so each page has at least one row.
        if (!TextUtils.isEmpty(data.getTips()) || !TextUtils.isEmpty(data.getSummary())) {
            AdapterData<Object> tips = new AdapterData<>(QAFormAdapter.TIPS_TYPE, data);
            items.add(tips);
        }
        QATitleInfo title = new QATitleInfo();
        title.setMainTitle(data.getTitle());
        title.setSubTitle(data.getSubTitle());
        AdapterData<Object> titleAd = new AdapterData<>(QAFormAdapter.TITLE_TYPE, title);
        items.add(titleAd);
        // The previous page's decoration is removed before any new one is added, because each
        // layout adds its own kind.
        RecyclerView.ItemDecoration itemDecoration = this.itemDecoration;
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            this.itemDecoration = null;
        }
        List<AnswersBean> answers = data.getAnswers();
        //showType [card:两列网格布局;tag:三列网格布局;option:列表]
        if ("card".equals(showType)) {
            int padding = DensityUtil2.dp2px(getApplicationContext(), 33);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
            if (answers != null && !answers.isEmpty()) {
                for (AnswersBean answer : answers) {
                    // Selection is restored from the ids in getSelectedAnswers, so a page visited
                    // again shows its earlier choices.
                    answer.setSelected(QAFormUtil.getInstance().getSelectedAnswers().contains(answer.getAnswerID()));
                    AdapterData<Object> ad = new AdapterData<>(QAFormAdapter.CARD_TYPE, answer);
                    items.add(ad);
                }
            }
            adapter.setData(items);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setSpanSizeLookup(cardSpanSizeLookup);
            itemDecoration = this.itemDecoration = new GridSpacingDecoration(recyclerView.getContext());
            recyclerView.addItemDecoration(this.itemDecoration);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else if ("tag".equals(showType)) {
            int padding = DensityUtil2.dp2px(getApplicationContext(), 12);
            recyclerView.setPadding(padding, recyclerView.getPaddingTop(), padding, recyclerView.getPaddingBottom());
            // The divider row has null data, so the adapter creates a placeholder view for it but
            // never binds it.
            AdapterData<Object> dividerAd = new AdapterData<>(QAFormAdapter.TITLE_DIVIDER, null);
            items.add(dividerAd);
            if (answers != null && !answers.isEmpty()) {
                for (AnswersBean answer : answers) {
                    answer.setSelected(QAFormUtil.getInstance().getSelectedAnswers().contains(answer.getAnswerID()));
                    AdapterData<Object> ad = new AdapterData<>(QAFormAdapter.TAG_TYPE, answer);
                    items.add(ad);
                }
            }
            adapter.setData(items);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(tagSpanSizeLookup);
            itemDecoration = this.itemDecoration = new SideSpacingDecoration(recyclerView.getContext());
            recyclerView.addItemDecoration(this.itemDecoration);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else if ("option".equals(showType)) {
            // Option layout has no side padding and uses a vertical list with a bottom-space
            // decoration.
            recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
            // Here the divider row carries the question bean as its data, unlike the tag layout's
            // null divider.
            AdapterData<Object> questionAd = new AdapterData<>(QAFormAdapter.TITLE_DIVIDER, data);
            items.add(questionAd);
            if (answers != null && !answers.isEmpty()) {
                for (AnswersBean answer : answers) {
                    answer.setSelected(QAFormUtil.getInstance().getSelectedAnswers().contains(answer.getAnswerID()));
                    AdapterData<Object> ad = new AdapterData<>(QAFormAdapter.OPTION_TYPE, answer);
                    items.add(ad);
                }
            }
            adapter.setData(items);
            itemDecoration = this.itemDecoration = new BottomSpaceDecoration(recyclerView.getContext());
            recyclerView.addItemDecoration(this.itemDecoration);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        // Restored selections may already meet the count, so the next button is re-evaluated on
        // every page.
        updateNextButton();
    }

    /**
     * The next button is enabled only when the count is between 1 and the cap. For example, with a
     * cap of 3, no selection disables it and one to three selections enable it.
     */
    private void updateNextButton() {
        int count = countSelectedAnswers();
        int max = QAFormUtil.getInstance().getMaxSelectedCount();
        if (count > 0 && count <= max) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void toggleAnswer(int adapterPosition) {
        AnswersBean data = (AnswersBean) items.get(adapterPosition).getData();
        boolean selected = data.isSelected();
        boolean newSelected = !selected;
        int count = countSelectedAnswers();
        int maxCount = QAFormUtil.getInstance().getMaxSelectedCount();
        // Selecting while already at the cap has two outcomes. With a cap of one, the selected
        // answer is cleared first, so the tap swaps the choice. With a larger cap the tap is
        // ignored; for example, with a cap of 2 and two selected, a third tap returns here.
        // Deselecting never hits this branch.
        if (!selected && count >= maxCount) {
            //单选时先取消已选中的答案
            if (maxCount == 1) {
                for (int i = 0, size = items.size(); i < size; i++) {
                    AdapterData<?> itemData = items.get(i);
                    if (itemData.getData() instanceof AnswersBean) {
                        AnswersBean answer = (AnswersBean) itemData.getData();
                        if (answer.isSelected()) {
                            answer.setSelected(false);
                            adapter.notifyItemChanged(i);
                            // The loop stops after clearing the first selected answer it finds.
                            break;
                        }
                    }
                }
            } else {
                return;
            }
        }
        data.setSelected(newSelected);
        adapter.notifyItemChanged(adapterPosition);
        updateNextButton();
        // On the init page the tapped id is also passed to setInitPageAnswer, whether the tap
        // selected or deselected it.
        if (QAFormUtil.getInstance().isInitPage()) {
            QAFormUtil.getInstance().setInitPageAnswer(data.getAnswerID());
        }
    }

    /**
     * All three callbacks ignore answerId and check the position's range. The holder's layout
     * position can be -1 or stale while a layout is pending.
     */
    @Override
    public void onCardItemClick(int adapterPosition, String answerId) {
        if (adapterPosition >= 0 && adapterPosition < this.items.size()) {
            toggleAnswer(adapterPosition);
        }
    }

    @Override
    public void onTagItemClick(int adapterPosition, String answerId) {
        if (adapterPosition >= 0 && adapterPosition < this.items.size()) {
            toggleAnswer(adapterPosition);
        }
    }

    @Override
    public void onOptionItemClick(int adapterPosition, String answerId) {
        if (adapterPosition >= 0 && adapterPosition < this.items.size()) {
            toggleAnswer(adapterPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown on every destroy of this activity.
        QAFormUtil.getInstance().destroy();
    }

    /**
     * Dismisses any progress, then shows the message field of the JSON text in msg. Text that is
     * not JSON only prints a stack trace, so no toast appears.
     */
    @Override
    public void onForbidden(String msg) {
        if (isFinishing()) {
            return;
        }
        dismissProgress2();
        try {
            JSONObject object = new JSONObject(msg);
            String message = object.optString("message");
            showToast(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
