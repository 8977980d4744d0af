/*
 * Keeps an insertion-ordered set of selected items keyed by long id and capped at a fixed limit.
 * toggle adds or removes one entry and fill rebuilds the whole set from parallel lists. getItems
 * and getPosition read that order back, so a later item's 1-based position drops when an earlier
 * one is deselected.
 */
package com.bralalix.newstudios.main.message.v2.select.share;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/* 有上限、保持选择顺序的选择集 */
public final class BoundedSelection<T> {
    public enum ToggleResult {
        SELECTED,
        DESELECTED,
        LIMIT_REACHED
    }

    private final LinkedHashMap<Long, T> selected = new LinkedHashMap<>();
    private final int limit;

    public BoundedSelection(int limit) {
        this.limit = limit;
    }

    /**
     * Removal is tried first, so an already selected id is deselected even when the set is full;
     * only new ids reach the limit check.
     */
    public ToggleResult toggle(long id, T data) {
        if (selected.remove(id) != null) {
            return ToggleResult.DESELECTED;
        }
        if (selected.size() >= limit) {
            return ToggleResult.LIMIT_REACHED;
        }
        selected.put(id, data);
        return ToggleResult.SELECTED;
    }



    /**
     * Null and repeated ids are skipped and extra entries in the longer list are ignored: with
     * limit 2, ids [5, null, 5, 7, 9] keep 5 and 7 with their data.
     */
    public void fill(List<Long> selectedIds, List<T> restoredData) {
        selected.clear();
        int size = Math.min(selectedIds.size(), restoredData.size());
        for (int i = 0; i < size; i++) {
            Long id = selectedIds.get(i);
            if (id == null || selected.containsKey(id)) {
                continue;
            }
            if (selected.size() >= limit) {
                break;
            }
            selected.put(id, restoredData.get(i));
        }
    }

    public List<T> getItems() {
        return new ArrayList<>(selected.values());
    }

    public int getPosition(long id) {
        int pos = 1;
        for (Long key : selected.keySet()) {
            if (key == id) {
                return pos;
            }
            pos++;
        }
        return 0;
    }

    public int getSize() {
        return selected.size();
    }
}
