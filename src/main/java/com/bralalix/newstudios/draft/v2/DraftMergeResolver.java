/*
 * Promise callback that merges the local and server draft lists into the list it was given and
 * resolves the outer promise with that list, newest first by modified_at. Local timestamps are
 * divided by 1000 so both lists compare in the same unit. On rejection, or when the values array
 * does not hold exactly two entries, the list is resolved as passed in.
 */
package com.bralalix.newstudios.draft.v2;

import com.ns.module.common.bean.DraftData;

import java.util.Collections;
import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class DraftMergeResolver implements DirectResolver<Object[], Void> {
    final List resultList;
    final Promise.Locker resultLocker;

    DraftMergeResolver(final List resultList, final Promise.Locker resultLocker) {
        this.resultList = resultList;
        this.resultLocker = resultLocker;
    }

    /**
     * A failed fetch still completes the outer promise, with resultList as it stands (empty when
     * it comes from loadAllDrafts).
     */
    public Void reject(Exception e) {
        this.resultLocker.resolve(this.resultList);
        return null;
    }

    public Void resolve(Object[] values) {
        if (values.length == 2) {
            List local = (List) values[0];
            List server = (List) values[1];
            // Local drafts keep milliseconds, server drafts seconds
            if (!local.isEmpty()) {
                for (int i = 0; i < local.size(); ++i) {
                    DraftData draftData = (DraftData) local.get(i);
                    // Mutates the local DraftData objects in place; for example, 5000 ms becomes 5
                    // s.
                    draftData.setModified_at(draftData.getModified_at() / 1000L);
                }
            }

            this.resultList.addAll(server);
            this.resultList.addAll(local);
            if (!this.resultList.isEmpty()) {
                try {
                    // Comparing o2 with o1 sorts in descending order. Collections.sort is stable,
                    // so server drafts stay ahead of local ones that have equal times.
                    Collections.sort(this.resultList, (o1, o2) ->
                            Long.compare(((DraftData) o2).getModified_at(), ((DraftData) o1).getModified_at()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.resultLocker.resolve(this.resultList);
        return null;
    }
}
