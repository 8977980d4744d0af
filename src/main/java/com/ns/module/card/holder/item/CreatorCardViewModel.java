/*
 * Builds the item view model for a creator card in a list. The constructor derives the source tag
 * and index from the optional CardFromData, fixes the layout and view type, and wraps the bean in
 * a CreatorCardData. Four listeners, for the name label, the VIP icon and follow-state changes,
 * are created lazily on the first getter call and then reused. Name label taps route to
 * handleClick, which opens the user page and records a card click. Follow changes log statistics,
 * and the V2 listener also posts parameters to a shared observable. All four lifecycle callbacks
 * forward to ItemLifecycleHelper.
 */
package com.ns.module.card.holder.item;

import lifecycle.ItemLifecycleHelper;

import androidx.viewbinding.ViewBinding;

import app.route.ActionRouter;
import app.route.ClickTracker;

import com.ns.module.card.CardResources;
import com.ns.module.card.holder.data.CreatorCardData;
import com.ns.module.common.base.holder.ItemViewModel;
import com.ns.module.common.bean.CardFromData;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.utils.CreatorHelperProvider;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.IFollowVM;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 主播卡片 ViewModel
 * 直接实现 ItemViewModel
 */
public final class CreatorCardViewModel implements ItemViewModel<CreatorCardData> {
	@Nullable
	private final CardFromData cardFromData;
	/**
	 * Stored as given; the constructor passes the same value on to CreatorCardData.
	 */
	private final int bindPosition;
	
	@NotNull
	private final String from;
	private final int index;
	private final int layoutId;
	/**
	 * This is the only non-final field. It holds -1 until setLayoutPosition stores the holder's
	 * position.
	 */
	private int layoutPosition;
	private final int viewType;
	@NotNull
	private final CreatorCardData dataModel;
	
	/**
	 * Each Lazy runs its factory once, on the first getter call, so every later call returns the
	 * same listener instance. The getters cast the untyped value back to the listener type.
	 */
	@NotNull
	private final Lazy nameLabelClickListener;
	@NotNull
	private final Lazy vipIconClickListener;
	@NotNull
	private final Lazy followListener;
	@NotNull
	private final Lazy followListenerV2;
	
	/**
	 * 构造函数
	 *
	 * @param data 主播卡片数据
	 * @param cardFromData 卡片所在位置以及索引数据
	 * @param bindPosition 绑定位置
	 */
	public CreatorCardViewModel(@Nullable CreatorCardBean data,
			@Nullable CardFromData cardFromData,
			int bindPosition) {
		// This must be assigned first, because the lines below read it back through getFromData.
		this.cardFromData = cardFromData;
		this.bindPosition = bindPosition;
		// 初始化基础属性
		CardFromData fromData = getFromData();
		String from;
		// Falls back to an empty string when either the CardFromData or its from value is null, so
		// from is never null. For example, a null cardFromData gives from "" and index 0.
		if (fromData == null || (from = fromData.getFrom()) == null) {
			from = "";
		}
		this.from = from;
		
		CardFromData indexData = getFromData();
		this.index = indexData != null ? indexData.getIndex() : 0;
		
		this.layoutId = CardResources.Layout.card_creator_item_layout;
		this.layoutPosition = -1;
		this.viewType = 201;
		
		//创建dataModel
		this.dataModel = new CreatorCardData(data, getFrom(), bindPosition, getIndex());
		
		// 直接初始化属性委托
		this.nameLabelClickListener = kotlin.LazyKt.lazy(() -> createNameLabelClickListener(CreatorCardViewModel.this));
		// Unlike the other three, the VIP icon listener needs no reference to this view model.
		this.vipIconClickListener = kotlin.LazyKt.lazy(() -> createVipIconClickListener());
		this.followListener = kotlin.LazyKt.lazy(() -> createFollowListener(CreatorCardViewModel.this));
		this.followListenerV2 = kotlin.LazyKt.lazy(() -> createFollowListenerV2(CreatorCardViewModel.this));
	}
	
	// 委托属性实现
	
	private static final IFollowVM.OnFollowStateChangedListenerV2 createFollowListenerV2(CreatorCardViewModel viewModel) {
		// Adapts the V2 follow callback. The creator argument is ignored, and statistics use the
		// data model's creator instead.
		return (userId, followStatus, creator, result) -> onFollowStateChangedV2(viewModel, userId, followStatus, creator, result);
	}
	
	private static final void onFollowStateChangedV2(CreatorCardViewModel viewModel, long userId, int followStatus, CreatorCardBean creator, FollowRecommendCreatorsResult result) {
		// Tracks the follow first. It then posts a TryShowParams to the object returned by
		// getTryShowLiveData, built from the callback's user id, status and result plus this
		// card's from tag, with the last flag false.
		StatisticsManager.trackCreatorFollow(viewModel.getDataModel().getCreator(), followStatus, viewModel.getFrom());
		CreatorHelperProvider.INSTANCE.getTryShowLiveData().setValue(
				new CreatorHelperProvider.TryShowParams(userId, followStatus, viewModel.getFrom(), result, false));
	}
	
	private static final IFollowVM.OnFollowStateChangedListener createFollowListener(CreatorCardViewModel viewModel) {
		return (userId, followStatus, creator) -> onFollowStateChanged(viewModel, userId, followStatus, creator);
	}
	
	private static final void onFollowStateChanged(CreatorCardViewModel viewModel, long userId, int followStatus, CreatorCardBean creator) {
		// Makes the same statistics call as the V2 path but posts nothing.
		StatisticsManager.trackCreatorFollow(viewModel.getDataModel().getCreator(), followStatus, viewModel.getFrom());
	}
	
	private static final NSNameViewUtil.OnNameLabelClickListener createNameLabelClickListener(CreatorCardViewModel viewModel) {
		return () -> onNameLabelClick(viewModel);
	}
	
	private static final void onNameLabelClick(CreatorCardViewModel viewModel) {
		// A name label tap takes the same path as a card click, through handleClick.
		viewModel.handleClick();
	}
	
	private static final NSNameViewUtil.OnNameVipIconClickListener createVipIconClickListener() {
		return () -> onVipIconClick();
	}
	
	private static final void onVipIconClick() {
		// Records a click with only a label text; the other three arguments are null.
		ClickTracker.INSTANCE.trackClick(null, null, "昵称后会员icon", null);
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
	public CreatorCardData getDataModel() {
		return dataModel;
	}
	
	// 属性访问
	
	@NotNull
	public final IFollowVM.OnFollowStateChangedListener getFollowListener() {
		return (IFollowVM.OnFollowStateChangedListener) followListener.getValue();
	}
	
	@NotNull
	public final IFollowVM.OnFollowStateChangedListenerV2 getFollowListenerV2() {
		return (IFollowVM.OnFollowStateChangedListenerV2) followListenerV2.getValue();
	}
	
	@NotNull
	public final NSNameViewUtil.OnNameLabelClickListener getNameLabelClickListener() {
		return (NSNameViewUtil.OnNameLabelClickListener) nameLabelClickListener.getValue();
	}
	
	@NotNull
	public final NSNameViewUtil.OnNameVipIconClickListener getVipIconClickListener() {
		return (NSNameViewUtil.OnNameVipIconClickListener) vipIconClickListener.getValue();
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
		// Overwrites the -1 set in the constructor; getLayoutPosition returns whatever was stored
		// last.
		this.layoutPosition = position;
	}
	
	/**
	 * 处理点击事件
	 */
	public final void handleClick() {
		// Opens the user page for the data model's user id, with -1 as the second argument and
		// this card's from tag. It then records the click against the whole data model.
		ActionRouter.openUserPage(getDataModel().getUserId(), -1, getFrom());
		card.ClickTracker.INSTANCE.trackCardClick(getDataModel());
	}
}
