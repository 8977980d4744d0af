/*
 * Holds masks in a set backed by a WeakHashMap, so an entry disappears once nothing else strongly
 * references it; its iterator supports removal, which findMask uses to prune entries.
 */
package com.dorrono.libs.views;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class MaskPool implements Iterable<MaskEntry> {
    private final Set<MaskEntry> masks;

    public MaskPool(){
        masks = Collections.newSetFromMap(new WeakHashMap<MaskEntry, Boolean>());
    }

    public void add(MaskEntry entry){
        masks.add(entry);
    }

    @NonNull
    @Override
    public Iterator<MaskEntry> iterator() {
        return masks.iterator();
    }
}
