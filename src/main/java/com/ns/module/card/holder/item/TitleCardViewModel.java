/*
 * Builds the item view model for a title card without any listeners. The source tag and index come
 * from the optional CardFromData and fall back to an empty string and 0. The layout and the view
 * type 105 are fixed, and the bean is wrapped in a TitleCardData. layoutPosition is the only
 * mutable state and starts at -1 until setLayoutPosition runs. All four lifecycle callbacks
 * forward to ItemLifecycleHelper with this view model.
 */
package com.ns.module.card.holder.item;

import lifecycle.ItemLifecycleHelper;

import androidx.viewbinding.ViewBinding;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.data.TitleCardData;
import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.bean.CardFromData;
import com.ns.module.common.bean.TitleCardBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 标题卡片 ViewModel
 * 直接实现 ItemViewModel
 *
 * 不使用委托模式
 */
public final class TitleCardViewModel implements ItemViewModel<TitleCardData> {
	@Nullable
	private final CardFromData cardFromData;
	
	@NotNull
	private final String from;
	private final int index;
	private final int layoutId;
	private int layoutPosition;
	private final int viewType;
	@NotNull
	private final TitleCardData dataModel;
	
	/**
	 * 构造函数
	 *
	 * @param data 标题卡片数据
	 * @param cardFromData 卡片所在位置以及索引数据
	 */
	public TitleCardViewModel(@Nullable TitleCardBean data,
			@Nullable CardFromData cardFromData) {
		// This is assigned before anything else, since the lines below read it back through
		// getFromData.
		this.cardFromData = cardFromData;
		// 初始化基础属性
		CardFromData fromData = getFromData();
		String from;
		// A null CardFromData and a null from value both yield "", so the stored tag is never
		// null.
		if (fromData == null || (from = fromData.getFrom()) == null) {
			from = "";
		}
		this.from = from;
		
		CardFromData indexData = getFromData();
		this.index = indexData != null ? indexData.getIndex() : 0;
		
		this.layoutId = CardResources.Layout.card_title_layout;
		this.layoutPosition = -1;
		this.viewType = 105;
		
		//创建dataModel
		this.dataModel = new TitleCardData(data, getFrom(), getIndex());
	}
	
	// ItemViewModel 接口实现
	
	@Override
	@NotNull
	public String getFrom() {
		return from;
	}
	
	@Override
	@Nullable
	public CardFromData getFromData() {
		return cardFromData;
	}
	
	@Override
	public int getIndex() {
		return index;
	}
	
	@Override
	public int getLayoutId() {
		return layoutId;
	}
	
	@Override
	public int getLayoutPosition() {
		return layoutPosition;
	}
	
	@Override
	public int getViewType() {
		return viewType;
	}
	
	@Override
	@NotNull
	public TitleCardData getDataModel() {
		return dataModel;
	}
	
	/**
	 * ViewHolder 绑定数据回调
	 */
	@Override
	public void onBindData(@NotNull ViewBinding binding) {
		ItemLifecycleHelper.onBindData(this, binding);
	}
	
	/**
	 * ViewHolder 附加到窗口
	 */
	@Override
	public void onViewHolderAttached() {
		ItemLifecycleHelper.onViewHolderAttached(this);
	}
	
	/**
	 * ViewHolder 从窗口分离
	 */
	@Override
	public void onViewHolderDetached() {
		ItemLifecycleHelper.onViewHolderDetached(this);
	}
	
	/**
	 * ViewHolder 回收回调
	 */
	@Override
	public void onViewRecycled() {
		ItemLifecycleHelper.onViewRecycled(this);
	}
	
	/**
	 * 设置布局位置
	 */
	@Override
	public void setLayoutPosition(int position) {
		this.layoutPosition = position;
	}
}
