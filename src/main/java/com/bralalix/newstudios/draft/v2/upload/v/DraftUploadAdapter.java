/*
 * Adds two draft row types to the upload list adapter: 200 builds a plain finished-draft row and
 * 201 builds an editable row with a selection marker, while any other type goes to the superclass.
 * The listener from setOnDraftItemListener is handed to each holder when the holder is built. It
 * therefore has to be set before rows are created, because holders built earlier keep the
 * reference they were given, which may be null. Both draft holders also get the inherited
 * itemClickListener.
 */
package com.bralalix.newstudios.draft.v2.upload.v;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.bean.DraftData;
import com.ns.module.common.databinding.ItemUploadDoneEditLayoutBinding;
import com.ns.module.common.databinding.ItemUploadDoneLayoutBinding;
import com.bralalix.newstudios.draft.v2.upload.v.holder.DraftUploadDoneEditHolder;
import com.bralalix.newstudios.draft.v2.upload.v.holder.DraftUploadDoneHolder;
import com.bralalix.newstudios.transport.upload.v.UploadListAdapter;
import com.bralalix.newstudios.transport.upload.v.holder.BaseUploadHolder;

public class DraftUploadAdapter extends UploadListAdapter {

    public final static int DRAFT_DONE_TYPE = 200;
    public final static int DRAFT_DONE_EDIT_TYPE = 201;

    private OnDraftItemListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseUploadHolder<?> holder = null;
        switch (viewType) {
            case DRAFT_DONE_TYPE:
                holder = new DraftUploadDoneHolder(ItemUploadDoneLayoutBinding
                        .inflate(inflater, parent, false),listener);
                break;
            case DRAFT_DONE_EDIT_TYPE:
                holder = new DraftUploadDoneEditHolder(ItemUploadDoneEditLayoutBinding
                        .inflate(inflater, parent, false),listener);
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        // Only the two draft cases reach this line, so holder is non-null here; the default branch
        // returns before it.
        holder.setClickListener(itemClickListener);
        return holder;
    }


    public void setOnDraftItemListener(OnDraftItemListener listener){
        this.listener = listener;
    }

    /**
     * videoExists reports whether the draft's local video file was found at the last bind; server
     * drafts report false.
     */
    public interface OnDraftItemListener {
        void onDraftClick(DraftData data,boolean videoExists);
    }
}
