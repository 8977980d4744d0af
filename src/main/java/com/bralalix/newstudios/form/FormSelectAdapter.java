/*
 * Drives a selection list that mixes several row kinds: category parents and children in two
 * layouts, roles and suggested tag words. Each item's AdapterData type decides the row kind.
 * onCreateViewHolder inflates the matching binding and hands the row the listener for its kind,
 * and onBindViewHolder passes the item's data to any holder that accepts it. Selections travel
 * back out through three listener interfaces declared at the end, which callers set on the
 * adapter.
 */
package com.bralalix.newstudios.form;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.databinding.ArticleForm2SelectCategoryChildItemBinding;
import com.ns.module.common.databinding.ArticleForm2SelectCategoryParentItemBinding;
import com.ns.module.common.databinding.AssociativeWordItemLayoutBinding;
import com.ns.module.common.databinding.FormSelectCategoryChildItemBinding;
import com.ns.module.common.databinding.FormSelectCategoryParentItemBinding;
import com.ns.module.common.databinding.FormSelectRoleItemBinding;
import com.bralalix.newstudios.form.v2.ArticleForm2SelectCategoryChildItemHolder;
import com.bralalix.newstudios.form.v2.ArticleForm2SelectCategoryParentItemHolder;
import com.bralalix.newstudios.form.view.holder.FormSelectCategoryChildItemHolder;
import com.bralalix.newstudios.form.view.holder.FormSelectCategoryParentItemHolder;
import com.bralalix.newstudios.form.view.holder.FormSelectRoleItemHolder;
import com.bralalix.newstudios.form.view.holder.FormTagAssociativeWordItemHolder;

public class FormSelectAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * The view types run from BASE_TYPE plus 1 to plus 6, that is 101 to 106. The first two are
     * written as literals, so keep them in step with BASE_TYPE and give any new type an unused
     * value.
     */
    private static final int BASE_TYPE = 100;
    public static final int CATEGORY_PARENT_TYPE = 101;
    public static final int CATEGORY_CHILD_TYPE = 102;
    public static final int ROLE_TYPE = BASE_TYPE + 3;
    /**
     * @see AssociativeWordItemLayoutBinding
     */
    public static final int ASSOCIATIVE_WORD_TYPE = BASE_TYPE + 4;
    public static final int CATEGORY_PARENT2_TYPE = BASE_TYPE + 5;
    public static final int CATEGORY_CHILD2_TYPE = BASE_TYPE + 6;

    /**
     * Each listener's current value is handed to a holder only when that holder is created. A
     * listener set after rows exist therefore reaches only rows created afterwards, so set the
     * listeners before the list is filled.
     */
    public OnFormCategorySelectListener categorySelectListener;
    public OnFormRoleSelectListener roleSelectListener;
    public OnFormTagAssociativeWordSelectListener associativeWordSelectListener;

    public void setCategorySelectListener(OnFormCategorySelectListener categorySelectListener) {
        this.categorySelectListener = categorySelectListener;
    }

    public void setRoleSelectListener(OnFormRoleSelectListener roleSelectListener) {
        this.roleSelectListener = roleSelectListener;
    }

    public void setAssociativeWordSelectListener(OnFormTagAssociativeWordSelectListener associativeWordSelectListener) {
        this.associativeWordSelectListener = associativeWordSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the item itself, so every item added must carry one of the six
        // type constants, or row creation fails.
        AdapterData<?> adapterData = items.get(position);
        return adapterData.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> adapterData = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener h = (OnHolderBindDataListener) holder;
            // Rows whose item has null data, or whose holder does not accept data, are left
            // unbound and keep whatever they showed before.
            if (adapterData.getData() != null) {
                h.onBindData(position, adapterData.getData());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All four category row kinds, old and v2 layouts alike, share categorySelectListener, so
        // that one listener receives both parent and child selections.
        if (viewType == CATEGORY_PARENT_TYPE) {
            // attachToParent is false because RecyclerView adds the row view to the parent itself.
            FormSelectCategoryParentItemHolder holder = new FormSelectCategoryParentItemHolder(FormSelectCategoryParentItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(categorySelectListener);
            return holder;
        } else if (viewType == CATEGORY_CHILD_TYPE) {
            FormSelectCategoryChildItemHolder holder = new FormSelectCategoryChildItemHolder(FormSelectCategoryChildItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(categorySelectListener);
            return holder;
        } else if (viewType == ROLE_TYPE) {
            FormSelectRoleItemHolder holder = new FormSelectRoleItemHolder(FormSelectRoleItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(roleSelectListener);
            return holder;
        } else if (viewType == ASSOCIATIVE_WORD_TYPE) {
            FormTagAssociativeWordItemHolder holder = new FormTagAssociativeWordItemHolder(AssociativeWordItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(associativeWordSelectListener);
            return holder;
        } else if (viewType == CATEGORY_PARENT2_TYPE) {
            ArticleForm2SelectCategoryParentItemHolder holder = new ArticleForm2SelectCategoryParentItemHolder(ArticleForm2SelectCategoryParentItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(categorySelectListener);
            return holder;
        } else if (viewType == CATEGORY_CHILD2_TYPE) {
            ArticleForm2SelectCategoryChildItemHolder holder = new ArticleForm2SelectCategoryChildItemHolder(ArticleForm2SelectCategoryChildItemBinding.inflate(LayoutInflater.from(context), parent, false));
            holder.setSelectListener(categorySelectListener);
            return holder;
        } else {
            // Any other value ends here with an IllegalArgumentException, for example BASE_TYPE
            // 100 itself or 107.
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
    }

    /**
     * Parent selections carry a VideoFormCategoryResultBean and child selections a
     * VideoFormOptionResultBean, each together with a position.
     */
    public interface OnFormCategorySelectListener {
        void onCategoryChildSelect(int position, VideoFormOptionResultBean option);

        void onCategoryParentSelect(int position, VideoFormCategoryResultBean category);
    }

    public interface OnFormRoleSelectListener {
        void onRoleSelect(int position, VideoFormOptionResultBean role);
    }

    public interface OnFormTagAssociativeWordSelectListener {
        void onTagSelect(int position, String tag);
    }
}
