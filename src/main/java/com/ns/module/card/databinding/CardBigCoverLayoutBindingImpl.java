/*
 * Keeps the big-cover card's views in step with a VideoCardItem data model and an AdCardActions
 * handler. Setters and ObservableField callbacks only OR bits into dirtyFlags under the instance
 * lock and ask for a rebind. executeBindings later takes and clears those bits in one step and
 * rewrites only the views whose mask they hit. Four ObservableFields taken from the data model
 * (count text, loading state, cover URL, collect state) are observed through registration slots 0
 * to 3, and are re-fetched and re-registered whenever the data model changes. Two click listeners
 * route back through _internalCallbackOnClick, which reads the current fields at click time.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.ns.module.card.BR;
import com.ns.module.card.CardResources;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.generated.callback.OnClickListener;
import com.ns.module.card.holder.data.VideoCardItem;
import com.ns.module.card.holder.item.AdCardActions;
import com.ns.module.common.bean.RankBean;
import com.ns.module.common.bean.VideoCardBean;

import java.util.List;

/**
 * Binds the big-cover card: eight VideoCardItem properties are read directly and four
 * ObservableFields are observed. Each input owns a dirty bit, so only the views that depend on a
 * changed input are rewritten.
 */
public class CardBigCoverLayoutBindingImpl extends CardBigCoverLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the four views found only by id to binding slots 12 to 15. Slots 12 and 13 are the
        // view stubs, and slots 0 to 11 are filled by mapBindings from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(CardResources.IdRes2.video_mode_end_state_group, 12);
        sViewsWithIds.put(CardResources.IdRes2.video_mode_playing_state_group, 13);
        sViewsWithIds.put(CardResources.IdRes2.cover_vr_k_ad, 14);
        sViewsWithIds.put(CardResources.IdRes2.follow_type, 15);
    }
    // views
    @NonNull
    private final FrameLayout titleLayout;
    @NonNull
    private final FrameLayout videoLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener playClickListener;
    @Nullable
    private final android.view.View.OnClickListener followClickListener;
    // dirty flag
    private  long dirtyFlags = -1L;

    public CardBigCoverLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 16-entry array indexed by those slot numbers,
        // and the private constructor then casts each entry to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CardBigCoverLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed here is the number of observable registration slots, matching the
        // updateRegistration ids 0 to 3 used in executeBindings.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , new ViewStubProxy((ViewStub) bindings[12])
            , new ViewStubProxy((ViewStub) bindings[13])
            , (android.widget.ImageView) bindings[11]
            );
        // Binding tags are cleared once mapBindings has read them, so the views carry no leftover
        // tag.
        this.coverImage.setTag(null);
        this.backgroundImage.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        this.progressBar.setTag(null);
        this.coverFrame.setTag(null);
        this.durationText.setTag(null);
        this.statusImage.setTag(null);
        this.titleLayout = (android.widget.FrameLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.videoLayout = (android.widget.FrameLayout) bindings[7];
        this.videoLayout.setTag(null);
        // Linking each stub proxy to this binding lets a stub that inflates later attach its own
        // binding here, which executeBindings then drives.
        this.viewStubOne.setContainingBinding(this);
        this.viewStubTwo.setContainingBinding(this);
        this.overlayImage.setTag(null);
        setRootTag(root);
        // listeners
        playClickListener = new OnClickListener(this, 1);
        followClickListener = new OnClickListener(this, 2);
        // Runs last, so every view and listener exists before the first full rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough because 0x80 passes every view mask in
                // executeBindings, so any bits it overwrites would be redone anyway.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flag is checked; the stub bindings are not consulted.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any other id returns false so the caller can tell the variable is not part of this
            // layout; a value of the wrong type fails at the cast.
            if (BR.coverDataModel == variableId) {
                setDataModel((com.ns.module.card.holder.data.VideoCardItem) variable);
            }
            else if (BR.position == variableId) {
                setPosition((java.lang.Integer) variable);
            }
            else if (BR.coverViewModel == variableId) {
                setItemViewModel((com.ns.module.card.holder.item.AdCardActions) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.ns.module.card.holder.data.VideoCardItem DataModel) {
        // Bit 0x10 is inside every data-model mask (0x90 through 0x98). A new model therefore
        // makes the next pass re-read all its plain properties and re-fetch and re-register all
        // four observed fields.
        this.dataModel = DataModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.coverDataModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // does not read it.
        this.position = Position;
    }
    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.AdCardActions ItemViewModel) {
        // Bit 0x40 falls in no view mask, so this rebind rewrites no views; the click handlers
        // read itemViewModel when clicked instead.
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.coverViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is count text, 1 loading state,
        // 2 cover URL and 3 collect state, each cast to the ObservableField type stored there; any
        // other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCoverTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCoverSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeCoverSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCoverFollowed((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCoverTitle(androidx.databinding.ObservableField<java.lang.String> CoverTitle, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id marks bit 0x1 (slot 0, count
        // text), and returning true makes the framework request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoverSubtitle(androidx.databinding.ObservableField<java.lang.String> CoverSubtitle, int fieldId) {
        // Marks bit 0x4 for slot 2, the cover URL field.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoverSelected(androidx.databinding.ObservableField<java.lang.Boolean> CoverSelected, int fieldId) {
        // Marks bit 0x2 for slot 1, the loading-state field.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCoverFollowed(androidx.databinding.ObservableField<java.lang.Boolean> CoverFollowed, int fieldId) {
        // Marks bit 0x8 for slot 3, the collect-state field.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // dirty bits: 0x1-0x8 observed fields, 0x10 dataModel, 0x40 itemViewModel, 0x80 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that lands during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoCardItem dataModel = this.dataModel;
        // These defaults are what a null data model yields: no text or badge, rank index 0 and
        // every Boolean false, so the selected, pinned and rank views end up GONE.
        java.lang.String dataModelBadge = null;
        boolean dataModelIsShowZpt = false;
        int dataModelRankIndex = 0;
        List<RankBean> dataModelRanks = null;
        VideoCardBean dataModelVideoCard = null;
        java.lang.String dataModelInfoText = null;
        boolean dataModelSelected = false;
        boolean dataModelPinned = false;
        boolean rankIndexGt01 = false;
        int selectedViewVISIBLE1VISIBLE2 = 0;
        int dataModelPinned1ViewVISIBLEViewGONE = 0;
        int rankIndexGt01ViewVISIBLEViewGONE = 0;
        java.lang.String countTextGet = null;
        java.lang.Boolean progressVisibleGet = null;
        boolean progressVisibleSafeUnbox = false;
        int progressVisibleSafeUnboxViewVISIBLEViewINVISIBLE = 0;
        java.lang.String coverUrlGet = null;
        java.lang.Boolean collectStateGet = null;
        boolean collectStateSafeUnbox = false;
        int collectStateSafeUnboxViewVISIBLEViewGONE = 0;

        androidx.databinding.ObservableField<String> countText;
        androidx.databinding.ObservableField<Boolean> progressVisible;
        androidx.databinding.ObservableField<String> coverUrl;
        androidx.databinding.ObservableField<Boolean> collectState;

        // 0x9f is the union of every read mask below. Example: if only the count-text field
        // changed, flags are 0x1, which passes 0x9f and 0x91 but not 0x90, so only the count text
        // is re-read and only durationText's text is rewritten.
        if ((dirtyFlags & 0x9fL) != 0) {

                if ((dirtyFlags & 0x90L) != 0) {
                    if(dataModel!= null)
                    {
                        dataModelBadge = dataModel.getBadge();
                        dataModelIsShowZpt = dataModel.isShowZpt();
                        dataModelRankIndex = dataModel.getRankIndex();
                        dataModelSelected = dataModel.isSelected();
                        dataModelRanks = dataModel.getRanks();
                        dataModelPinned = dataModel.isPinned();
                        dataModelVideoCard = dataModel.getVideoCard();
                        dataModelInfoText = dataModel.getInfoText();
                    }

                    // Any non-zero index counts, negative ones too: a rank index of 3 shows
                    // badgeImage, and 0 hides it.
                    rankIndexGt01 = dataModelRankIndex != 0;
                if((dirtyFlags & 0x90L) != 0) {
                    if(dataModelSelected) {
                            // The high bits set in this branch and the similar ones below go only
                            // into the local copy, which is dropped when the method returns.
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x90L) != 0) {
                    if(dataModelPinned) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x90L) != 0) {
                    if(rankIndexGt01) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    selectedViewVISIBLE1VISIBLE2 = ((dataModelSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    dataModelPinned1ViewVISIBLEViewGONE = ((dataModelPinned) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    rankIndexGt01ViewVISIBLEViewGONE = ((rankIndexGt01) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                if ((dirtyFlags & 0x91L) != 0) {

                        if(dataModel!= null)
                        {
                            countText = dataModel.getCountText();
                        }
                        else
                        {
                            countText = null;
                        }
                        // Re-registering moves the slot-0 listener onto the current model's field
                        // and off the previous one; a null field leaves the slot with nothing to
                        // observe.
                        updateRegistration(0, countText);


                    if (countText != null) {
                        countTextGet = countText.get();
                    }
                }
                if ((dirtyFlags & 0x92L) != 0) {

                        if(dataModel!= null)
                        {
                            progressVisible = dataModel.getLoadingState();
                        }
                        else
                        {
                            progressVisible = null;
                        }
                        updateRegistration(1, progressVisible);


                    if (progressVisible != null) {
                        progressVisibleGet = progressVisible.get();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing or unset loading
                    // state hides the progress bar.
                    progressVisibleSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(progressVisibleGet);
                if((dirtyFlags & 0x92L) != 0) {
                    if(progressVisibleSafeUnbox) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // INVISIBLE instead of GONE keeps the progress bar's space in the layout while
                    // it is hidden.
                    progressVisibleSafeUnboxViewVISIBLEViewINVISIBLE = ((progressVisibleSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x94L) != 0) {

                        if(dataModel!= null)
                        {
                            coverUrl = dataModel.getCoverUrl();
                        }
                        else
                        {
                            coverUrl = null;
                        }
                        updateRegistration(2, coverUrl);


                    if (coverUrl != null) {
                        coverUrlGet = coverUrl.get();
                    }
                }
                if ((dirtyFlags & 0x98L) != 0) {

                        if(dataModel!= null)
                        {
                            collectState = dataModel.getCollectState();
                        }
                        else
                        {
                            collectState = null;
                        }
                        updateRegistration(3, collectState);


                    if (collectState != null) {
                        collectStateGet = collectState.get();
                    }


                    // A null collect state also unboxes to false, which makes durationText GONE.
                    collectStateSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(collectStateGet);
                if((dirtyFlags & 0x98L) != 0) {
                    if(collectStateSafeUnbox) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    collectStateSafeUnboxViewVISIBLEViewGONE = ((collectStateSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Each write mask below equals the mask that computed its value above, so a view is only
        // written with a value fetched in this same pass.
        if ((dirtyFlags & 0x94L) != 0) {
            CardBindingAdapterKt.bindCoverUrl(this.coverImage, coverUrlGet);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.backgroundImage.setVisibility(dataModelPinned1ViewVISIBLEViewGONE);
            CardBindingAdapterKt.bindBadge(this.iconImage, dataModelBadge, dataModelRanks, dataModelVideoCard);
            CardBindingAdapterKt.bindTextString(this.titleText, dataModelInfoText);
            CardBindingAdapterKt.bindImageResource(this.badgeImage, dataModelRankIndex);
            this.badgeImage.setVisibility(rankIndexGt01ViewVISIBLEViewGONE);
            this.statusImage.setVisibility(selectedViewVISIBLE1VISIBLE2);
            // bindCardTopRightView receives the whole model, which may be null.
            CardBindingAdapterKt.bindCardTopRightView(this.videoLayout, dataModel);
            CardBindingAdapterKt.bindZptImage(this.overlayImage, dataModelIsShowZpt);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            this.progressBar.setVisibility(progressVisibleSafeUnboxViewVISIBLEViewINVISIBLE);
        }
        // Listeners are attached only on a full rebind, since they never change after
        // construction.
        if ((dirtyFlags & 0x80L) != 0) {
            this.coverFrame.setOnClickListener(this.playClickListener);
            this.overlayImage.setOnClickListener(this.followClickListener);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // durationText takes its text from the count-text field and its visibility from the
            // collect-state field, so a change to either rewrites only its own part.
            CardBindingAdapterKt.bindTextString(this.durationText, countTextGet);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            this.durationText.setVisibility(collectStateSafeUnboxViewVISIBLEViewGONE);
        }
        // A stub's binding exists only after the stub has been inflated; until then there is
        // nothing to run.
        if (viewStubOne.getBinding() != null) {
            executeBindingsOn(viewStubOne.getBinding());
        }
        if (viewStubTwo.getBinding() != null) {
            executeBindingsOn(viewStubTwo.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor: 1 is set on coverFrame and
        // 2 on overlayImage.
        switch(sourceId) {
            case 2: {
                AdCardActions itemViewModel = this.itemViewModel;
                VideoCardItem dataModel = this.dataModel;
                // Both the handler and the model must be present; otherwise the click is ignored.
                if (itemViewModel != null && dataModel != null) {
                    itemViewModel.reportClick(dataModel.getExtraText(),dataModel.getZpt(),dataModel.getFromData());
                }
                break;
            }
            case 1: {
                AdCardActions itemViewModel = this.itemViewModel;
                // Needs only the handler, so a cover click still reaches openDetail before any
                // data model is set.
                if (itemViewModel != null) {
                    itemViewModel.openDetail();
                }
                break;
            }
        }
    }
}
