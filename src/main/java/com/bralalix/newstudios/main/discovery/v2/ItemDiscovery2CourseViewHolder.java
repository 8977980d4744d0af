/*
 * Rebuilds a discovery course card from a mixed list of adapter entries on every bind. Each type-4
 * entry inflates a titled course block with an optional "more" link, and each type-3 entry adds a
 * course card to the grid of the latest block, two cards per row. Clicks on the "more" link and on
 * cards go to the shared itemClickListener, wrapped in ClickAspect and Sensors analytics tracking
 * calls.
 */
package com.bralalix.newstudios.main.discovery.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import aspect.ClickAspect;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.edu.bean.http.EduCardBean;
import com.ns.module.edu.bean.http.EduTitleMoreBean;
import com.ns.module.edu.view.EduMarkView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemDiscovery2CourseBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

import java.util.List;

import edu.TitleItemBean;

public class ItemDiscovery2CourseViewHolder extends BaseCardRootBindingHolder<ItemDiscovery2CourseBinding> implements OnHolderBindDataListener<List<AdapterData<?>>> {
    final private ItemDiscovery2CourseBinding binding;

    public ItemDiscovery2CourseViewHolder(ItemDiscovery2CourseBinding binding) {
        super(binding);
        this.binding = binding;
    }

    @Override
    public void onBindData(int position, List<AdapterData<?>> data) {
        // A recycled holder keeps its old children, so without this each rebind would stack new
        // blocks below the previous ones.
        binding.courseContainer.removeAllViews();
        // Holds the most recently inflated title block; type-3 cards go into its table, so every
        // card entry must come after some type-4 entry.
        View course = null;
        try {
            for (int i = 0; i < data.size(); i++) {
                int type = data.get(i).getType();
                if (type == 4) {
                    course = View.inflate(itemView.getContext(), R.layout.item_discovery2_course_item, null);
                    binding.courseContainer.addView(course);
                    TextView title = course.findViewById(R.id.title);
                    TextView moreTitle = course.findViewById(R.id.more_title);
                    TitleItemBean titleItemBean = (TitleItemBean) data.get(i).getData();
                    EduTitleMoreBean more = titleItemBean.getMoreBean();
                    title.setText(titleItemBean.getTitle());
                    // A null more bean hides the link; setting VISIBLE in the other branch matters
                    // because a reused view may have been hidden earlier.
                    if (more == null) {
                        moreTitle.setVisibility(View.GONE);
                    } else {
                        moreTitle.setVisibility(View.VISIBLE);
                        moreTitle.setText(more.getTitle());
                        moreTitle.setOnClickListener(v -> {
                            ClickAspect.beforeClick(v);
                            // With no listener set, the click is still reported to analytics
                            // before returning.
                            if (itemClickListener == null) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            itemClickListener.onTitleItemClick(titleItemBean);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }
                }
                if (type == 3) {
                    EduCardBean bean = ((EduCardBean) data.get(i).getData());
                    TableLayout container = course.findViewById(R.id.container);
                    TableRow rowContainer;
                    // Packs cards two per row: a new row starts when the table is empty or its
                    // last row already holds two cards, otherwise the card joins the last row.
                    // Five cards give rows of 2, 2 and 1: the first starts a row, the second joins
                    // it, the third starts a new row, and so on.
                    if (container.getChildCount() == 0) {
                        rowContainer = new TableRow(itemView.getContext());
                        container.addView(rowContainer);
                    } else {
                        TableRow row = (TableRow) container.getChildAt(container.getChildCount() - 1);
                        if (row.getChildCount() != 2) {
                            rowContainer = row;
                        } else {
                            rowContainer = new TableRow(itemView.getContext());
                            container.addView(rowContainer);
                        }
                    }
                    View cardView = View.inflate(itemView.getContext(), R.layout.item_edu_grid_card, null);
                    rowContainer.addView(cardView);
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                    // Each card gets 4dp on both sides, so two neighbouring cards sit 8dp apart.
                    params.leftMargin = DensityUtil2.dp2px(itemView.getContext(), 4.0F);
                    params.rightMargin = DensityUtil2.dp2px(itemView.getContext(), 4.0F);
                    cardView.setLayoutParams(params);
                    cardView.setOnClickListener(v -> {
                        ClickAspect.beforeClick(v);
                        itemClickListener.onCardItemClick(bean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    ImageView cover = cardView.findViewById(R.id.cover);
                    TextView cardTitle = cardView.findViewById(R.id.title);
                    TextView viewCount = cardView.findViewById(R.id.view_count);
                    EduMarkView eduMarkView = cardView.findViewById(R.id.mark);
                    ImageLoader2.loadCoverContext(itemView.getContext(), bean.getImage(), cover);
                    cardTitle.setText(bean.getTitle());
                    // A null view count is shown as 0; the number is formatted by
                    // CommonUtils.formatPlayCount before the 次观看 suffix is appended.
                    viewCount.setText(String.format("%s 次观看", CommonUtils.formatPlayCount(bean.getViewCount() == null ? 0L : bean.getViewCount())));
                    eduMarkView.bind(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
