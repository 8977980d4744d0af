/*
 * Splits the flat item list inherited from TypedAdapter into ordered sections, each recording the
 * global index where its rows begin. Each Section edit first changes the section's own list. It
 * then calls back into the adapter, which shifts the start of every later section, copies the
 * change into the flat list at start plus local index, and sends the matching RecyclerView range
 * notification unless batch mode is on. addSection always places a new section at the current end
 * of the flat list.
 */
package com.bralalix.newstudios.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SegmentAdapter extends TypedAdapter {
    public static final String TAG = "SegmentAdapter";
    /**
     * Kept in display order; shiftOffsets uses a section's index here to find the sections that
     * follow it.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * While true, range edits still update the flat list but send no notifications.
     */
    private boolean batchMode;

    /**
     * Empties each section through clear2, so each removal is copied to the flat list and
     * notified; the sections stay registered with zero items.
     */
    public void clearAllSections() {
        for (Section section : sections) {
            section.clear2();
        }
    }

    /**
     * Hands the flat list and the section list to target by reference, not as copies, and points
     * every section at target, so later Section edits update and notify only target.
     */
    @SuppressWarnings("unchecked")
    @CallSuper
    public <T extends SegmentAdapter> T copyTo(T target) {
        SegmentAdapter copy = super.copyItemsTo(target);
        copy.sections = sections;
        for (Section section : sections) {
            section.adapter = copy;
        }
        copy.batchMode = batchMode;
        return (T) copy;
    }

    /**
     * A contiguous run of rows: start is its offset in the adapter's flat list, kept current by
     * shiftOffsets, and items holds its own rows indexed locally from 0.
     */
    public static class Section {
        private int type;
        private int start;
        private List<AdapterItem<?>> items = new ArrayList<>();
        private SegmentAdapter adapter;

        /**
         * Static helper that wraps every element with the same view type; it adds nothing to any
         * section.
         */
        public static <E> List<AdapterItem<E>> wrapAll(int type, Collection<E> collection) {
            final List<AdapterItem<E>> result = new ArrayList<>();
            for (E e : collection) {
                result.add(new AdapterItem<>(type, e));
            }
            return result;
        }

        /**
         * The item goes into the local list first, because insertRange reads the new rows back
         * from it.
         */
        public <E> void insertItem(int position, int type, E data) {
            items.add(position, new AdapterItem<>(type, data));
            adapter.insertRange(this, position, 1);
        }

        public <E> void addItem(int type, E data) {
            items.add(new AdapterItem<>(type, data));
            // items.size() - 1 is the local index of the row just appended.
            adapter.insertRange(this, items.size() - 1, 1);
        }


        /**
         * Wraps every element with one type and inserts them as one block, so the adapter receives
         * a single range; for example, pos 2 with three elements fills local rows 2 to 4.
         */
        public <E> void insertAll(int pos, int type, Collection<E> data) {
            List<AdapterItem<E>> nObjects = new ArrayList<>();
            for (E e : data) {
                nObjects.add(new AdapterItem<>(type, e));
            }
            items.addAll(pos, nObjects);
            adapter.insertRange(this, pos, data.size());
        }

        public <E> void addAll(int type, Collection<E> data) {
            final int pos = items.size();
            insertAll(pos, type, data);
        }

        /**
         * Inserts ready-made items, and each one keeps its own view type.
         */
        public void insertTypedItems(int pos, Collection<AdapterItem<?>> data) {
            items.addAll(pos, data);
            adapter.insertRange(this, pos, data.size());
        }

        /**
         * Removes local rows 0 up to the current size in a single range.
         */
        public void clear2() {
            removeRange(0, items.size());
        }

        public AdapterItem<?> getItem(int position) {
            return items.get(position);
        }

        public int getStart() {
            return start;
        }

        public int getType() {
            return type;
        }

        /**
         * Matches a fresh wrapper against the stored ones using AdapterItem's equality; indexOf
         * gives -1 when nothing matches.
         */
        public <E> int indexOfItem(int type, E object) {
            return items.indexOf(new AdapterItem<>(type, object));
        }

        public boolean isEmpty() {
            return items.size() == 0;
        }

        public void removeItem(int position) {
            items.remove(position);
            adapter.removeRange(this, position, 1);
        }

        /**
         * end is exclusive: removeRange(1, 4) drops local rows 1, 2 and 3, then tells the adapter
         * to remove 3 rows starting at global start + 1.
         */
        public void removeRange(int start, int end) {
            final List<AdapterItem<?>> range = items.subList(start, end);
            range.clear();
            adapter.removeRange(this, start, end - start);
        }

        /**
         * Only refreshes the flat slot and notifies; use it after changing the data object at
         * position in place.
         */
        public void updateItem(int position) {
            adapter.updateRange(this, position, 1);
        }

        /**
         * Swaps in a new wrapper, then copies it into the flat list through updateRange.
         */
        public <E> void replaceItem(int position, int type, E data) {
            AdapterItem<E> nObject = new AdapterItem<>(type, data);
            items.set(position, nObject);
            adapter.updateRange(this, position, 1);
        }

        /**
         * Keeps the existing view type, so the row keeps its layout.
         */
        public <E> void setItem(int position, E data) {
            AdapterItem<?> object = items.get(position);
            replaceItem(position, object.getType(), data);
        }

        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns a view backed by the section's list rather than a copy, so changes to it write
         * through.
         */
        public List<AdapterItem<?>> subItems(int start, int end){
            return items.subList(start, end);
        }

        /**
         * Private, so sections are created only through addSection.
         */
        private Section(int type, int start, SegmentAdapter adapter) {
            this.type = type;
            this.start = start;
            this.adapter = adapter;
        }
    }


    /**
     * Writes the item at localPos into each of the itemCount global slots; every caller in Section
     * passes a count of 1.
     */
    private void updateRange(Section section, int localPos, int itemCount) {
        final int startPosInAdapter = toGlobalPosition(section, localPos);
        for (int i = 0; i <= itemCount - 1; i++) {
            items.set(startPosInAdapter + i, section.getItem(localPos));
        }
        if (!batchMode) notifyItemRangeChanged(startPosInAdapter, itemCount);
    }

    /**
     * Later sections are shifted first, while this section's own start stays put, so the global
     * start is still right. The rows are copied out of the sub-list view before being added.
     * Example: with sections at 0 (3 rows) and 3, inserting 2 rows at local 1 of the first moves
     * the second to 5 and fills flat rows 1 and 2.
     */
    private void insertRange(Section section, int localPos, int itemCount) {
        shiftOffsets(section, itemCount);

        final int startPosInAdapter = toGlobalPosition(section, localPos);
        List<AdapterItem<?>> nObjects = new ArrayList<>(section.subItems(localPos, localPos + itemCount));
        items.addAll(startPosInAdapter, nObjects);
        if (!batchMode) notifyItemRangeInserted(startPosInAdapter, itemCount);
    }

    /**
     * Runs after the section's own list has already lost the rows, as the Section callers do; the
     * same count then comes off the flat list at start plus localPos.
     */
    private void removeRange(Section section, int localPos, int itemCount) {
        shiftOffsets(section, -itemCount);
        final int startPosInAdapter = toGlobalPosition(section, localPos);
        final List<AdapterItem<?>> subItems = items.subList(
                startPosInAdapter, startPosInAdapter + itemCount);
        subItems.clear();
        if (!batchMode) notifyItemRangeRemoved(startPosInAdapter, itemCount);
    }

    /**
     * Adds offset to the start of every section after startListItem; the given section itself is
     * left alone.
     */
    private void shiftOffsets(Section startListItem, int offset) {
        final int start = indexOfSection(startListItem);
        for (int i = start + 1; i <= sections.size() - 1; i++) {
            Section section = sections.get(i);
            section.start = section.start + offset;
        }
    }

    public int indexOfSection(@NonNull Section section) {
        return sections.indexOf(section);
    }

    @NonNull
    public Section addSection(int type) {
        final Section l = new Section(type, items.size(), this);
        sections.add(l);
        return l;
    }

    /**
     * No bounds check; it only adds the section's start.
     */
    public int toGlobalPosition(Section section, int localPos) {
        return localPos + section.start;
    }

    /**
     * Scans the sections from last to first. With section A at 0 holding 3 rows and B at 3 holding
     * 2: position 4 lies inside B. Position 1 is before B's start, so the non-empty A beginning at
     * or before it is returned. Position 5 is past both, so it logs and returns null.
     */
    @Nullable
    public Section findSection(int globalPos) {
        for (int i = sections.size() - 1; i >= 0; i--) {
            final Section section = sections.get(i);
            if (globalPos < section.start) {
                final int k = i - 1;
                if (k >= 0) {
                    final Section prevSection = sections.get(k);
                    if (prevSection.getItemCount() != 0 && globalPos >= prevSection.start) {
                        return prevSection;
                    }
                }
            } else if (globalPos < section.start + section.getItemCount()) {
                return section;
            }
        }
        Logger2.log(TAG, "not found list for this position");
        return null;
    }

    public int toLocalPosition(Section section, int globalPos) {
        return globalPos - section.start;
    }

    /**
     * Switching batch mode off after it was on sends one notifyDataSetChanged to cover all the
     * silent changes; any other call only stores the flag.
     */
    public void setBatchMode(boolean inBatchMode) {
        if (batchMode && !inBatchMode) {
            batchMode = false;
            notifyDataSetChanged();
        } else {
            batchMode = inBatchMode;
        }
    }
}
