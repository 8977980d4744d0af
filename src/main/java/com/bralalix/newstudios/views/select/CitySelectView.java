/*
 * Custom layout that shows brand rows grouped by prefix in a RecyclerView, with section headers
 * and a side letter index. setData rebuilds the shared cityInfoList from brand groups and optional
 * courses, notifies the adapter and hands the prefixes to the index. The header decoration, the
 * adapter and scrollToLetter all read that one list, so any change to it needs an adapter notify,
 * as setData does. Touching a letter scrolls to its first row and restarts a 500 ms timer whose
 * task is cancelled on a new touch or on detach.
 */
package com.bralalix.newstudios.views.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BrandListBean;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CitySelectView extends ConstraintLayout {

    public RecyclerView recyclerView;
    public FastIndexView fastIndexView;
    public View fastIndexContainer;
    public List<CityInfoModel> cityInfoList;
    Context context;
    private LinearLayoutManager layoutManager;
    private Timer timer;
    private TimerTask hideTask;
    private boolean dataLoaded = false;
    public CityAdapter cityAdapter;

    private OnCitySelectListener citySelectListener;
    private OnHolderItemClickListener itemClickListener;

    public CitySelectView(Context context) {
        this(context, null);
    }

    public CitySelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CitySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the layout is inflated before views are looked up, and both setup steps use
     * the recyclerView and fastIndexView found by bindViews.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        View.inflate(context, R.layout.layout_city_select_view, this);
        bindViews();
        setupAdapter();
        setupIndexListener();
    }

    private void setupAdapter() {
        cityInfoList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration asks cityInfoList for each position's group id and header text, and
        // reports the current section back so the index highlights that letter.
        recyclerView.addItemDecoration(new CustomItemDecoration(context, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public String getGroupId(int position) {
                return cityInfoList.get(position).getSortId();
            }

            @Override
            public String getGroupName(int position) {
                CityInfoModel cityInfoModel = cityInfoList.get(position);
                if (cityInfoModel.getType() == CityInfoModel.TYPE_CURRENT || cityInfoModel.getType() == CityInfoModel.TYPE_HOT) {
                    return cityInfoModel.getSortName();
                }
                // Other rows show the uppercased prefix; for example sortId "b" shows "B".
                return cityInfoModel.getSortId().toUpperCase();
            }

            @Override
            public void updateIndex(String sortId) {
                fastIndexView.setSelectedLetter(sortId);
            }
        }));
        cityAdapter = new CityAdapter(context, cityInfoList);
        // Clicks are relayed through citySelectListener, read at click time, so a listener set
        // after construction still receives them.
        cityAdapter.setItemClickListener((position, item) -> {
            if (citySelectListener != null) {
                citySelectListener.onCitySelect(position, item);
            }
        });
        // itemClickListener is still null during construction; setData passes it to the adapter
        // again before notifying.
        cityAdapter.setHolderClickListener(itemClickListener);
        recyclerView.setAdapter(cityAdapter);
    }

    private void setupIndexListener() {
        // Each touch cancels any pending hide task and schedules a fresh one, so only the task
        // from the last touch within 500 ms runs.
        fastIndexView.setListener(letter -> {
            scrollToLetter(letter);
            cancelHideTimer();
            hideTask = new HideIndexTask(this);
            timer = new Timer();
            timer.schedule(hideTask, 500);
        });
    }

    /**
     * Both timer and task are cancelled and cleared, so a second call does nothing.
     */
    private void cancelHideTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        fastIndexView = findViewById(R.id.fastIndexView);
        fastIndexContainer = findViewById(R.id.fastIndexView_container);
    }

    private void scrollToLetter(String letter) {
        // 有#则替换
        if ("#".equals(letter)) {
            letter = "*";
        }
        // Linear search for the first row whose uppercased sortId equals the letter: for sortIds
        // "a", "a", "b" and letter "B" row 2 is scrolled to the top with offset 0; with no match
        // the list stays where it is.
        for (int i = 0; i < cityInfoList.size(); i++) {
            if (cityInfoList.get(i).getSortId().toUpperCase().equals(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Replaces all rows. When brandListBeans is null the list is only cleared and the adapter
     * notified, and courses are ignored.
     */
    public void setData(@Nullable List<BrandListBean> brandListBeans, @Nullable List<AdapterData<?>> courses) {
        cityInfoList.clear();
        // Collects every prefix in group order, including groups with no brands, so those letters
        // still appear in the index; prefixes "a", "b", "c" give "abc".
        StringBuilder sortIds = new StringBuilder();

        if (brandListBeans != null) {
            for (BrandListBean entity : brandListBeans) {
                String sortId = entity.getPrefix();
                sortIds.append(sortId);
                List<BookmarkBean> bookmarks = entity.getBrands();
                if (bookmarks != null && !bookmarks.isEmpty()) {
                    for (BookmarkBean model : bookmarks) {
                        CityInfoModel item = new CityInfoModel();
                        item.setSortId(sortId);
                        item.setItemId(model.getId());
                        item.setCityName(model.getName());
                        item.setIconUrl(model.getIcon_url());
                        item.setItemState(model.getItemState());
                        cityInfoList.add(item);
                    }
                }
            }
            // The course block follows all brand rows and is added only when brands are non-null
            // and courses non-empty; both rows keep the default empty sortId.
            if (courses != null && !courses.isEmpty()) {
                CityInfoModel courseInfo = new CityInfoModel(CityInfoModel.TYPE_COURSE);
                courseInfo.setCourseList(courses);
                cityInfoList.add(courseInfo);

                CityInfoModel allCourseModel = new CityInfoModel(CityInfoModel.TYPE_ALL_COURSE);
                allCourseModel.setAllCourseButtonTitle("查看所有课程");
                cityInfoList.add(allCourseModel);
            }

            cityAdapter.setHolderClickListener(itemClickListener);
            cityAdapter.notifyDataSetChanged();
            dataLoaded = true;
            fastIndexView.setIndexLetters(sortIds.toString());
        } else {
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending hide task so it cannot post to the activity after the view leaves
        // the window.
        cancelHideTimer();
    }

    public void setOnCitySelectListener(OnCitySelectListener l) {
        citySelectListener = l;
    }

    /**
     * Call before setData, since the adapter receives this listener only there and during
     * construction.
     */
    public void setOnHolderItemClickListener(OnHolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
