/*
 * Shows and submits the upload form for a picked stock video. onCreate reads the picked video and
 * stock number from the intent, binds the views, then asks the form module for saved details; its
 * onFetchFormData callback fills the cover, title, tags, categories, switches and exclusive label.
 * Tags, categories and the exclusive type are edited in dialog fragments. Their results come back
 * through onFragmentResult under request codes 1025, 1024 and 1029 and are kept in selectedTags
 * and selectedCategories. The upload button checks the fields on the main thread, then builds the
 * request and entity on the disk IO executor and passes them to the form module.
 */
package com.bralalix.newstudios.stock.form;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.StockFormDetailBean;
import com.ns.module.common.bean.StockFormRequestData;
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.databinding.FormSelectShowItemBinding;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.ImageCropUtils;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.ns.module.common.views.SimpleTextWatcher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ActivityStockFormBinding;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.util.AppRouter;
import app.room.form.StockFormEntity;
import app.stats.LoginNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 投稿表单页面
 * </pre>
 */
public class StockFormActivity extends ProgressBaseActivity
    implements IFragmentResultListener, StockFormContract.View {

    /**
     * Intent extra key for the PickVideoData parcelable that onCreate reads into pickVideo.
     */
    public static final String PICK_VIDEO = "pick_video";

    /**
     * Intent extra key for the stock number; the tag dialog's argument bundle uses the same key.
     */
    public static final String STOCK_NO = "stock_no";

    /**
     * Starts as the intent's video and is replaced whenever the picker returns a new one; its path
     * drives the cover thumbnail, the preview tap and the entity built on upload.
     */
    private PickVideoData pickVideo;

    private String stockNo;

    private ActivityStockFormBinding binding;

    private StockFormModule formModule;

    private ImageView coverImage;

    private TextView titleNumView;

    private EditText titleInput;

    private TextView categoriesHintView;

    private FlexboxLayout categoriesContainer;

    private FlexboxLayout tagsContainer;

    private TextView tagsHintView;

    private EditText priceInput;

    private TextView priceHintView;

    private SwitchCompat vipFreeSwitch;

    private SwitchCompat vipDiscountSwitch;

    private TextView vipDiscountText;

    private TextView exclusiveView;

    private SwitchCompat loopSwitch;

    private SwitchCompat alphaSwitch;

    /**
     * Replaced wholesale by each category dialog result; upload requires 1 to 3 entries and sends
     * each entry's child id.
     */
    private final List<VideoDetailFormCategoryResultBean> selectedCategories =
        new ArrayList<>();

    /**
     * Replaced wholesale by each tag dialog result and passed back to that dialog as the current
     * selection; upload requires 5 to 30 entries.
     */
    private final ArrayList<String> selectedTags = new ArrayList<>();

    /**
     * Stays null until the first detail fetch returns; the tag dialog then falls back to an empty
     * history list.
     */
    private StockFormDetailBean formDetail;

    private SimpleTextWatcher priceWatcher;

    /**
     * Holds the last cover drawn, either a cropped video thumbnail or a snapshot of the image
     * view.
     */
    private Bitmap coverBitmap;

    private MediaPickerImpl videoPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStockFormBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        ui.bindView(true);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("上传审核");

        pickVideo = getIntent().getParcelableExtra(PICK_VIDEO);
        stockNo = getIntent().getStringExtra(STOCK_NO);
        formModule = StockFormModule.get(this);
        videoPicker = MediaPickerImpl.fromActivity(this);
        initViews();
        bindClickListeners();
        // Runs after initViews and bindClickListeners because the fetch result is bound straight
        // into the view fields and listeners set up there.
        formModule.loadFormDetail(stockNo);

        //粉账单点击
        binding.vipDownloadTypeTextTip.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            new StockFormFenzhangDialog(this).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 初始化界面
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        coverImage = binding.coverImage;

        titleInput = binding.formTitleInputText;
        titleNumView = binding.formTitleInputNum;

        categoriesHintView = binding.formCategoryInputText;
        categoriesContainer = binding.formCategoryInputFlexBox;

        tagsContainer = binding.formTagInputFlexBox;
        tagsHintView = binding.formTagInputText;

        priceInput = binding.formPricePersonInputText;
        priceHintView = binding.formPriceCompanyText;

        vipFreeSwitch = binding.vipDownloadSwitch;
        vipDiscountSwitch = binding.vipDiscountSwitch;
        vipDiscountText = binding.vipDiscountTypeText;

        exclusiveView = binding.formExclusiveTypeInputText;

        loopSwitch = binding.loopSwitch;

        alphaSwitch = binding.alphaSwitch;

        // 标题最多40个字
        int maxLength = 40;
        // The same limit of 40 is written out again in bindTitleNum and in the upload check, so
        // all three must change together.
        titleInput.setHint(String.format(getString(R.string.video_detail_form_title_hint),
            maxLength));
        // Rejects an insert whose text is exactly "\n" by replacing it with an empty string, so
        // pressing Enter adds no line break; returning null keeps any other input unchanged.
        titleInput.setFilters(new InputFilter[] {
            (source, start, end, dest, dstart, dend) -> {
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        });
        // While the title can scroll, the parent is told not to intercept touches, so the title
        // scrolls itself, and that hold is released on ACTION_UP. Returning false lets the
        // EditText handle the event normally.
        titleInput.setOnTouchListener((v, event) -> {
            if (v == titleInput) {
                boolean scrollable = CommonUtils.isEditTextScrollable(titleInput);
                if (scrollable) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        titleInput.addTextChangedListener(new SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                bindTitleNum();
            }
        });

        // 标签最少5个，最多30个
        int maxTagCount = 30;
        int minTagCount = 5;
        // Only the hint shows these bounds; the 5 to 30 rule is enforced in the upload click
        // handler.
        tagsHintView.setHint(
            String.format("填写标签，至少%s个，最多%s个", minTagCount, maxTagCount));

        // Recomputes the income hint on every edit. Empty or non-digit text shows "-", and "100"
        // shows 270 from calculatePrice.
        priceWatcher = new SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (TextUtils.isEmpty(content) || !TextUtils.isDigitsOnly(content)) {
                    priceHintView.setText("-");
                    return;
                }
                long price = Long.parseLong(content);
                priceHintView.setText(calculatePrice(price) + "");
            }
        };
        priceInput.addTextChangedListener(priceWatcher);

        binding.formPricePersonText.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            priceInput.requestFocus();
            // Focus is requested first and the keyboard opens 200 ms later on the price field.
            priceInput.postDelayed(() -> ui.showInputMethod(priceInput), 200);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Maps a price to a fixed income tier; each bound is exclusive, so 24 gives 75 and 25 gives
     * 150. From 500 up the price is multiplied by 4.333f and truncated, so 1000 gives 4333.
     */
    private long calculatePrice(long price) {
        // 若成交，该报价收益为75元/每条。 0-25
        // 若成交，该报价收益为150元/每条。25-50
        // 若成交，该报价收益为240元/每条。50-80
        // 若成交，该报价收益为270元/每条。80-120
        // 若成交，该报价收益为300元/每条。120-180
        // 若成交，该报价收益为375元/每条。180-300
        // 若成交，该报价收益为600元/每条。300-500
        // 若成交，该报价收益为超过500预估价的报价，以XXXX.XX元为例：
        // XXXX.XX*4.333即为收益
        if (price < 25) {
            return 75;
        } else if (price < 50) {
            return 150;
        } else if (price < 80) {
            return 240;
        } else if (price < 120) {
            return 270;
        } else if (price < 180) {
            return 300;
        } else if (price < 300) {
            return 375;
        } else if (price < 500) {
            return 600;
        } else {
            return (long) (price * 4.333f);
        }
    }

    @Override
    protected void onErrorViewClicked() {
        // Retry repeats the same detail load that onCreate started, with the same stock number.
        formModule.loadFormDetail(stockNo);
    }

    @Override
    public void onFetchFormData(StockFormDetailBean result) {
        // Stored so the tag dialog can read the tag history later.
        formDetail = result;
        bindFormDetail();
    }

    private void bindFormDetail() {
        bindCover();
        bindTitle();
        bindTags();
        bindCategories();
        // An exception from any getter here skips the remaining switch and label bindings, while
        // bindings already applied and the cover, title, tags and categories above remain.
        try {
            // Each flag is on only when its value equals 1; any other value leaves the switch off.
            bindVipFreeToDownloadSwitch(formDetail.getDetail().getIs_vip_area() == 1);
            bindVipDiscountToBuySwitch(formDetail.getVip_enable() == 1,
                formDetail.getVip_discount());
            bindExclusiveType(formDetail.getDetail().getIs_exclusive() == 1);
            bindLoop(formDetail.getDetail().getIsLoop() == 1);
            bindAlpha(formDetail.getDetail().getIsAlpha() == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visibility) {
        // Runs the change on the main-thread executor, so callers may use it from any thread; it
        // is dropped if the activity is finishing by the time it runs.
        AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            if (isFinishing()) {
                return;
            }
            super.setLoadingVisible(visibility);
        });
    }

    @Override
    public void setErrorViewVisibility(boolean visibility, String error) {
        if (isFinishing()) {
            return;
        }
        if (!visibility) {
            binding.formErrorView.setVisibility(View.GONE);
        } else {
            binding.formErrorView.setVisibility(View.VISIBLE);
            // A null or empty message leaves the previous error text in place.
            if (null != error && !error.isEmpty()) {
                binding.formErrorText.setText(error);
            }
        }
    }

    @Override
    public void showErrorMessage(String error) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        showProgress2();
    }

    @Override
    public void dismissProgress() {
        dismissProgress2();
    }

    @Override
    public void finishFormView() {
        super.finish();
    }

    private static long mLastUploadTime;

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // A newly picked video replaces pickVideo and redraws the cover; the picker gets its
        // results from the forwarding in onActivityResult and onRequestPermissionsResult.
        videoPicker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchPickVideo(@NotNull PickVideoData data) {
                pickVideo = data;
                bindCover();
            }
        });
        rightText.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            StatisticsManager.trackUploadStockClick();
            // mLastUploadTime is static, so the window applies across instances. Every click
            // within 1000 ms of the previous one, even an ignored one, restarts the window, so
            // taps spaced under one second apart are all ignored.
            if ((System.currentTimeMillis() - mLastUploadTime) < 1000) {
                mLastUploadTime = System.currentTimeMillis();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 记录本次点击时间，1秒内的重复点击不再处理
            mLastUploadTime = System.currentTimeMillis();

            // Login comes before any field check; a signed-out user is sent to login and nothing
            // is submitted.
            if (!MagicSession.getInstance()
                .isLoggedIn()) {
                LoginNavigator.startLogin(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String title = titleInput.getText()
                .toString();
            // Length is counted in Java chars of the raw text, and the limit of 40 matches the
            // title hint.
            if (TextUtils.isEmpty(title) || title.length() > 40) {
                showToast("请输入40字以内的标题");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (selectedTags.size() < 5 || selectedTags.size() > 30) {
                showToast("请输入5到30个标签");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (selectedCategories.size() < 1 || selectedCategories.size() > 3) {
                showToast("请输入1到3个分类");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            String priceText = priceInput.getText()
                .toString();
            // The empty check must come before parseLong, which throws on an empty string.
            if (TextUtils.isEmpty(priceText)) {
                showToast("请输入15到9999元的售价");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            long price = Long.parseLong(priceText);
            // Bounds are inclusive: 15 and 9999 pass, 14 and 10000 are rejected.
            if (price < 15 || price > 9999) {
                showToast("请输入15到9999元的售价");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            showProgress2();

            // The request is built on the disk IO executor, and uploadForm is called from that
            // thread.
            AppTaskExecutor.getInstance().executeOnDiskIO(() -> {

                StockFormEntity formEntity = FormEntityFactory.createFormEntity(pickVideo);
                formEntity.stockId = stockNo;
                formEntity.description = titleInput.getText()
                    .toString();

                StockFormRequestData requestData = new StockFormRequestData();
                requestData.setTitle(formEntity.description);
                // Tags are comma-joined with no trailing comma, so ["a","b","c"] becomes "a,b,c".
                if (selectedTags.size() > 0) {
                    StringBuilder tagBuilder = new StringBuilder();
                    for (int tagIndex = 0; tagIndex < selectedTags.size(); tagIndex++) {
                        String tagName = selectedTags.get(tagIndex);
                        tagBuilder.append(tagName);
                        // 最后一个不需要拼接,
                        if (tagIndex < selectedTags.size() - 1) {
                            tagBuilder.append(",");
                        }
                    }
                    requestData.setTag(tagBuilder.toString());
                }
                // Categories are sent as their child ids joined the same way, so children with ids
                // 3 and 7 give "3,7".
                List<VideoDetailFormCategoryResultBean> list = this.selectedCategories;
                if (list.size() > 0) {
                    StringBuilder categoryBuilder = new StringBuilder();
                    for (int index = 0; index < list.size(); index++) {
                        VideoDetailFormCategoryResultBean bean = list.get(index);
                        int categoryId = bean.getChild()
                            .getId();
                        categoryBuilder.append(String.format("%s", categoryId));
                        if (index < list.size() - 1) {
                            categoryBuilder.append(",");
                        }
                    }
                    requestData.setCategory(categoryBuilder.toString());
                }
                // The entered price is multiplied by 100, so 15 is sent as 1500.
                requestData.setPrice(Long.parseLong(priceInput.getText()
                    .toString()) * 100);

                requestData.setIs_vip_area(vipFreeSwitch.isChecked() ? 1 : 0);
                // The enterprise flag always copies the value of is_vip_area.
                requestData.setIs_enterprise_vip_free(requestData.getIs_vip_area());

                requestData.setVip_enable(vipDiscountSwitch.isChecked() ? 1 : 0);
                // The request always carries 0.8 as the discount, whatever the switch is set to.
                requestData.setVip_discount(0.8f);
                // Exclusivity is read back from the displayed label; only the text "独家" gives 1,
                // and anything else gives 0.
                String exclusiveTag =
                    "独家".equals(exclusiveView.getText().toString()) ? "1" : "0";
                requestData.setIs_exclusive(Integer.parseInt(exclusiveTag));
                requestData.setIsLoop(loopSwitch.isChecked() ? 1 : 0);
                requestData.setIsAlpha(alphaSwitch.isChecked() ? 1 : 0);

                formModule.uploadForm(requestData, formEntity);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        coverImage.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // The preview opens only for a non-empty path.
            String filePath = pickVideo.getPath();
            if (!filePath.isEmpty()) {
                AppRouter.playVideoUrl(this, filePath);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.changeCoverVideoView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            videoPicker.pickVideo(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.formCategoryLayout.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // The categories arrive later through onFetchFormCategory, which opens the selection
            // dialog.
            formModule.getFormCategories();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.formTagLayout.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            // The dialog gets the current title, stock number, current tags and tag history; its
            // result returns under request code 1025.
            StockFormTagDialogFragment dialogFragment = new StockFormTagDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title",
                titleInput.getText()
                    .toString());
            bundle.putString(STOCK_NO, stockNo);
            bundle.putStringArrayList("selected_tags",
                selectedTags);
            bundle.putStringArrayList("history_tags",
                formDetail == null ? new ArrayList<String>()
                    : (ArrayList<String>) formDetail.getTagHistory());
            dialogFragment.setArguments(bundle);
            dialogFragment.showForResult(this,
                1025,
                false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.formExclusiveTypeLayout.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            String exclusiveType = exclusiveView.getText()
                .toString();
            boolean usExclusiveType = "独家".equals(exclusiveType);

            // Two choices are offered, and the one matching the current label is marked selected;
            // the chosen value returns under request code 1029.
            ArrayList<StockExclusiveData> ownItems = new ArrayList<>();

            ownItems.add(new StockExclusiveData("独家", 1, usExclusiveType));
            ownItems.add(new StockExclusiveData("非独家", 0, !usExclusiveType));

            StockFormExclusiveDialogFragment fragment =
                new StockFormExclusiveDialogFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("exclusive_type",
                ownItems);
            fragment.setArguments(args);
            fragment.showForResult(this,
                1029,
                false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void bindCover() {
        binding.changeCoverVideoView.setText(R.string.video_detail_form_cover_change_video);
        // 展示封面
        try {
            String filePath = this.pickVideo.getPath();
            if (new File(filePath).exists()) {
                // Takes a thumbnail from the video file, then crops it around the center to a 16:9
                // ratio before showing it.
                coverBitmap = ThumbnailUtils.createVideoThumbnail(filePath, 2);
                coverBitmap = ImageCropUtils.cropCenter(coverBitmap, 16, 9);
                coverImage.setImageBitmap(coverBitmap);
            } else {
                // A missing file, or any exception while building the thumbnail, shows the same
                // placeholder image.
                coverImage.setImageResource(R.mipmap.img_file_no_exists);
            }
        } catch (Exception e) {
            e.printStackTrace();
            coverImage.setImageResource(R.mipmap.img_file_no_exists);
        }

        // Only while no bitmap has been produced yet, a post waits for layout so that width and
        // height are known, then draws the image view, such as the placeholder, into a new bitmap.
        if (null == coverBitmap) {
            coverImage.post(() -> {
                coverBitmap = Bitmap.createBitmap(coverImage.getWidth(),
                    coverImage.getHeight(),
                    Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(coverBitmap);
                coverImage.draw(canvas);
            });
        }
    }

    @Override
    public void bindTitle() {
        bindTitleNum();
    }

    @Override
    public void bindTitleNum() {
        // Counts the raw text including any spaces; nothing is trimmed.
        String trim = titleInput.getText().toString();
        int len = trim.length();
        if (len > 0) {
            titleNumView.setVisibility(View.VISIBLE);
            Integer maxLen = 40;
            if (len > maxLen) {
                // Over the limit, the count is wrapped in a red font tag and rendered through
                // Html.fromHtml, so 45 characters shows 45 in red against 40.
                String wordNum = "<font color=#E74B3B>" + len + "</font>";
                titleNumView.setText(Html.fromHtml(String.format(
                    getString(R.string.video_detail_form_input_num), wordNum, maxLen)));
            } else {
                titleNumView.setText(String.format(
                    getString(R.string.video_detail_form_input_num), "" + len, maxLen));
            }
        } else {
            // An empty title hides the counter.
            titleNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindPrice() {
    }

    @Override
    public void bindCategories() {
        binding.formCategoryArrow.setVisibility(View.VISIBLE);
        int maxTypeNum = 3;
        categoriesHintView.setHint(
            String.format("请选择分类，至少1个，最多%s个", maxTypeNum));

        List<VideoDetailFormCategoryResultBean> selectedCategories =
            this.selectedCategories;
        if (selectedCategories.size() > 0) {
            // The hint is swapped out only when the container is hidden. The children are then
            // cleared and rebuilt from the list, so each call shows exactly the current selection.
            if (View.GONE == categoriesContainer.getVisibility()) {
                categoriesContainer.setVisibility(View.VISIBLE);
                categoriesHintView.setVisibility(View.GONE);
            }
            if (0 != categoriesContainer.getChildCount()) {
                categoriesContainer.removeAllViews();
            }

            for (int index = 0; index < selectedCategories.size(); index++) {
                VideoDetailFormCategoryResultBean bean = selectedCategories.get(index);
                FormSelectShowItemBinding binding = FormSelectShowItemBinding.inflate(
                    LayoutInflater.from(this),
                    null,
                    false);
                binding.showText.setText(bean.getChild()
                    .getName());
                categoriesContainer.addView(binding.getRoot());
            }
        } else {
            categoriesContainer.setVisibility(View.GONE);
            categoriesHintView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void bindTags() {
        binding.formTagArrow.setVisibility(View.VISIBLE);
        // Existing chips are cleared first so that rebinding does not duplicate them. addTag
        // reveals the container for the first chip if it is hidden.
        if (!selectedTags.isEmpty()) {
            if (0 != tagsContainer.getChildCount()) {
                tagsContainer.removeAllViews();
            }
            for (String tag : selectedTags) {
                addTag(tag);
            }
        } else {
            // With no tags the container is hidden and the hint shown, which lets addTag swap them
            // back on the next tag.
            tagsContainer.setVisibility(View.GONE);
            tagsHintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addTag(String text) {
        // Skipped while finishing so no views are inflated into a closing screen.
        if (isFinishing()) {
            return;
        }

        // The hint is swapped out only on the first tag after the container was hidden.
        if (View.GONE == tagsContainer.getVisibility()) {
            tagsContainer.setVisibility(View.VISIBLE);
            tagsHintView.setVisibility(View.GONE);
        }
        FormSelectShowItemBinding binding =
            FormSelectShowItemBinding.inflate(LayoutInflater.from(this), null, false);
        binding.showText.setText(text);
        tagsContainer.addView(binding.getRoot());
    }

    @Override
    public void bindExclusiveType(boolean isExclusive) {
        if (isExclusive) {
            exclusiveView.setText("独家");
        } else {
            exclusiveView.setText("非独家");
        }
    }

    @Override
    public void bindLoop(boolean isLoop) {
        loopSwitch.setChecked(isLoop);
    }

    @Override
    public void bindAlpha(boolean isAlpha) {
        alphaSwitch.setChecked(isAlpha);
    }

    @Override
    public void bindVipFreeToDownloadSwitch(boolean checked) {
        vipFreeSwitch.setChecked(checked);
    }

    @Override
    public void bindVipDiscountToBuySwitch(boolean checked, float discount) {
        vipDiscountSwitch.setChecked(checked);
        vipDiscountText.setText(String.format("允许个人会员%s折购买个人授权", 8));
    }

    @Override
    public void onFetchFormCategory(List<VideoFormCategoryResultBean> resultBeans) {
        if (isFinishing()) {
            return;
        }

        if (null != resultBeans && !resultBeans.isEmpty()) {
            StockFormCategorySelectDialogFragment dialogFragment =
                new StockFormCategorySelectDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList(
                "categories_results",
                (ArrayList<VideoFormCategoryResultBean>) resultBeans);
            arguments.putParcelableArrayList(
                "selected_categories",
                (ArrayList<VideoDetailFormCategoryResultBean>) selectedCategories);
            dialogFragment.setArguments(arguments);
            dialogFragment.showForResult(this,
                1024,
                false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result before the superclass, so its listener can update pickVideo
        // and the cover.
        videoPicker.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull @NotNull String[] permissions,
                                           @NonNull @NotNull int[] grantResults) {
        videoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the event and the focused view are passed to the helper before
        // normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            CommonUtils.hideSoftInputOnTouchOutside(this, ev, view);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // 判断结果是否成功
        if (resultCode == RESULT_OK) {
            // A success result without a data bundle is ignored for every request code.
            if (data == null) {
                // 如果没有返回任何数据
                return;
            }

            switch (requestCode) {
                case 1025:
                    // 标签列表
                    selectedTags.clear();
                    selectedTags.addAll(
                        data.getStringArrayList("tag_back_data"));

                    // 将标签绑定到界面
                    bindTags();
                    break;
                case 1024:
                    // 分类列表
                    selectedCategories.clear();
                    // The dialog's list replaces the old selection before the chips are rebuilt.
                    selectedCategories.addAll(
                        data.getParcelableArrayList("category_back_data"));

                    // 将分类绑定到界面
                    bindCategories();
                    break;
                case 1029:
                    BottomShowItem result =
                        data.getParcelable("bottom_show_back_data");
                    // The value 1 means exclusive, matching the value given to the "独家" choice
                    // when the dialog was opened.
                    Integer value = (Integer) result.getValue();
                    bindExclusiveType(value == 1);
                    break;
            }
        }
    }
}
