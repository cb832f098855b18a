/*
 * Merges and freezes ResizableList fields found at a raw offset in two message objects, using the
 * list that f1_2.m(obj, offset) returns for each. mergeListsAt hands its chosen list back through
 * f1_2.c.E with the same obj and offset. makeImmutableListAt only calls makeImmutable on the
 * fetched list and writes nothing back.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.f1_2;

import java.util.List;

public final class ArrayListMerger extends MessageMerger {
    @Override // app.measurement.MessageMerger
    public final void makeImmutableListAt(Object obj, long offset) {
        ((ResizableList) f1_2.m(obj, offset)).makeImmutable();
    }

    @Override // app.measurement.MessageMerger
    public final <E> void mergeListsAt(Object obj, Object obj2, long offset) {
        List list;
        ResizableList resizableList = (ResizableList) f1_2.m(obj, offset);
        ResizableList resizableList2 = (ResizableList) f1_2.m(obj2, offset);
        int size = resizableList.size();
        int size2 = resizableList2.size();
        // When both lists have items, the second is appended to the first. If the first cannot be
        // modified, it is first copied with capacity size + size2; for example, sizes 2 and 3 give
        // a five-element copy.
        if (size > 0 && size2 > 0) {
            ResizableList resizableList3 = resizableList;
            if (!resizableList.isModifiable()) {
                resizableList3 = resizableList.copyWithCapacity(size2 + size);
            }
            resizableList3.addAll(resizableList2);
            list = resizableList3;
        } else if (size > 0) {
            list = resizableList;
        } else {
            // Reached when the first list is empty, so obj ends up holding obj2's list object
            // itself, even when both lists are empty.
            list = resizableList2;
        }
        f1_2.c.E(obj, offset, list);
    }

    public ArrayListMerger() {
    }
}
