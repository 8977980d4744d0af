/*
 * RecyclerView holder base class whose recycle, attach and detach hooks do nothing here;
 * subclasses override the ones they need.
 */
package com.ns.module.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
	public BaseViewHolder(View itemView) {
		super(itemView);
	}

    public void onViewRecycled2() {

    }

    /**
     * viewHolder即将显示
     */
    public void onViewAttached() {

    }

    /**
     * viewHolder即将消失
     */
    public void onViewDetached() {

    }
}
