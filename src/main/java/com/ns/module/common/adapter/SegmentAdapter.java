/*
 * Splits one flat list of typed entries into consecutive segments, each with its own entry list
 * and the flat position where it starts. A Segment method changes its own list, then calls back
 * into the owning adapter. The adapter mirrors the change in the flat list, shifts the start of
 * every later segment, and sends the matching range notification unless notifications are
 * suppressed. Both lists stay in step only if entries are changed through Segment methods.
 */
package com.ns.module.common.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.basiclib.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SegmentAdapter extends TypedAdapter {
    public static final String TAG = "SegmentAdapter";
    private List<Segment> groups = new ArrayList<>();
    private boolean suppressNotify;

    /**
     * Writes the segment's entry back into the flat list at its absolute position and reports a
     * change; callers here pass a count of 1.
     */
    private void replaceRange(Segment segment, int start, int count) {
        int startPosition = toAbsolutePosition(segment, start);
        int endPosition = start + count - 1;

        for (int i = 0; i <= endPosition - start; ++i) {
            items.set(startPosition + i, segment.getItem(start));
        }

        if (!suppressNotify) {
            notifyItemRangeChanged(startPosition, count);
        }
    }

    private void insertRange(Segment segment, int start, int count) {
        // Later segments move by count; this segment's own start stays, so the position computed
        // next is unaffected by the shift.
        shiftGroupOffsets(segment, count);
        int startPosition = toAbsolutePosition(segment, start);

        // The segment list already holds the new entries, so that range is read from it; e.g. a
        // segment starting at 5 inserting at 2 adds at flat position 7.
        List<AdapterData<?>> copy = new ArrayList<>(segment.subItems(start, start + count));
        items.addAll(startPosition, copy);

        if (!suppressNotify) {
            notifyItemRangeInserted(startPosition, count);
        }
    }

    private void removeRange(Segment segment, int start, int count) {
        // Called after the segment removed its entries; the flat range of the same size at start +
        // offset is cleared to match.
        shiftGroupOffsets(segment, -count);

        int startPosition = toAbsolutePosition(segment, start);
        items.subList(startPosition, startPosition + count).clear();

        if (!suppressNotify) {
            notifyItemRangeRemoved(startPosition, count);
        }
    }

    private void shiftGroupOffsets(Segment segment, int deltaValue) {
        int groupIndex = indexOfGroup(segment);
        // Only segments after this one move; e.g. removing 2 entries from the first of three
        // segments starting at 0, 4 and 6 moves the others to 2 and 4.
        for (int i = groupIndex + 1; i <= groups.size() - 1; ++i) {
            Segment segment2 = groups.get(i);
            segment2.start += deltaValue;
        }
    }

    public void clearAllGroups() {
        for (Segment segment : groups) {
            segment.clearItems();
        }
    }

    @CallSuper
    public <T extends SegmentAdapter> T copyTo(T target) {
        // The target takes the same items and groups lists, not copies, and every segment now
        // reports to the target, so later segment edits update the target instead of this adapter.
        T copyed = super.copyDataTo(target);
        ((SegmentAdapter) copyed).groups = groups;
        for (Segment segment : groups) {
            segment.owner = copyed;
        }
        ((SegmentAdapter) copyed).suppressNotify = suppressNotify;
        return copyed;
    }

    @NonNull
    public Segment addGroup(int type) {
        // A new segment starts at the current end of the flat list and is empty.
        Segment segment = new Segment(type, items.size(), this);
        groups.add(segment);
        return segment;
    }

    public int toAbsolutePosition(Segment p, int position) {
        return p.start + position;
    }

    @Nullable
    public Segment findGroupAt(int position) {
        // Walks segments from the last. Example: A starts at 0 with 2 entries and B at 2 with 3;
        // position 3 falls in B, while position 1 is below B's start, so A is checked and
        // returned. An empty segment is never returned.
        for (int i = groups.size() - 1; i >= 0; --i) {
            Segment current = groups.get(i);
            if (position < current.start) {
                int targetIndex = i - 1;
                if (targetIndex >= 0) {
                    Segment target = groups.get(targetIndex);
                    if (target.getCount() != 0 && position >= target.start) {
                        return target;
                    }
                }
            } else if (position < current.start + current.getCount()) {
                return current;
            }
        }

        Logger2.log(TAG, "not found list for this position");
        return null;
    }

    public int toRelativePosition(Segment segment, int position) {
        return position - segment.start;
    }

    public int indexOfGroup(@NonNull Segment segment) {
        return groups.indexOf(segment);
    }

    public void setSuppressNotify(boolean suppressNotify) {
        // Turning suppression off triggers a full refresh, since range notifications were skipped
        // while it was on; turning it on, or repeating a value, only stores the flag.
        if (this.suppressNotify && !suppressNotify) {
            this.suppressNotify = false;
            notifyDataSetChanged();
        } else {
            this.suppressNotify = suppressNotify;
        }
    }

    public static class Segment {
        /**
         * Entries of this segment alone; index i here is flat position start + i.
         */
        private List<AdapterData<?>> items = new ArrayList<>();
        private SegmentAdapter owner;
        private int type;
        private int start;

        private Segment(int type, int start, SegmentAdapter adapter) {
            this.type = type;
            this.start = start;
            this.owner = adapter;
        }

        public <E> void insertItem(int index, int type, @NonNull E item) {
            items.add(index, new AdapterData<E>(type, item));
            owner.insertRange(this, index, 1);
        }

        public <E> void addItem(int type, @NonNull E item) {
            items.add(new AdapterData<E>(type, item));
            owner.insertRange(this, items.size() - 1, 1);
        }

        public <E> void insertItems(int atIndex, int type, Collection<E> items) {
            List<AdapterData<E>> wrappedItems = new ArrayList<>();

            for (E item : items) {
                wrappedItems.add(new AdapterData<E>(type, item));
            }

            this.items.addAll(atIndex, wrappedItems);
            // items here is the parameter collection, not the field, so the count is the number of
            // new entries.
            owner.insertRange(this, atIndex, items.size());
        }

        public <E> void addItems(int type, Collection<E> items) {
            insertItems(this.items.size(), type, items);
        }

        public void addRawItems(int atIndex, Collection<AdapterData<?>> items) {
            this.items.addAll(atIndex, items);
            owner.insertRange(this, atIndex, items.size());
        }

        public void clearItems() {
            removeItemRange(0, items.size());
        }

        public AdapterData<?> getItem(int index) {
            return items.get(index);
        }

        public int getStart() {
            return start;
        }

        public int getType() {
            return type;
        }

        public <E> int indexOfItem(int type, @NonNull E item) {
            // Found through AdapterData equality, so the type and the item must both match.
            return items.indexOf(new AdapterData<E>(type, item));
        }

        public boolean isEmpty() {
            return items.size() == 0;
        }

        public void removeItemAt(int index) {
            items.remove(index);
            owner.removeRange(this, index, 1);
        }

        public void removeItemRange(int fromIndex, int toIndex) {
            items.subList(fromIndex, toIndex).clear();
            owner.removeRange(this, fromIndex, toIndex - fromIndex);
        }

        public void refreshItem(int atIndex) {
            // Re-sends the current entry to the flat list and notifies a change, for when the
            // entry's data was changed in place.
            owner.replaceRange(this, atIndex, 1);
        }

        public <E> void setItemAt(int atIndex, int newType, @NonNull E newItem) {
            AdapterData<?> data = new AdapterData<E>(newType, newItem);
            items.set(atIndex, data);
            owner.replaceRange(this, atIndex, 1);
        }

        public <E> void updateItem(int atIndex, @NonNull E newItem) {
            // Keeps the entry's existing type.
            AdapterData<?> data = items.get(atIndex);
            int newType = data.getType();
            setItemAt(atIndex, newType, newItem);
        }

        public int getCount() {
            return items.size();
        }

        public List<AdapterData<?>> subItems(int startPosition, int endPosition) {
            return items.subList(startPosition, endPosition);
        }

        public static <E> List<AdapterData<E>> wrapItems(int type, @NonNull Collection<E> items) {
            List<AdapterData<E>> wrapedItems = new ArrayList<>();
            for (E item : items) {
                wrapedItems.add(new AdapterData<E>(type, item));
            }
            return wrapedItems;
        }
    }
}
