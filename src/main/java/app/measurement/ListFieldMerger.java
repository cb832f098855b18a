/*
 * Merges and freezes list fields of several concrete kinds at a raw offset in message objects.
 * Each list is read through f1_2.m, and any replacement is stored through f1_2.c.E. Each method
 * first sorts the list by kind: LazyList, an already wrapped unmodifiable list, LazyMap (merge
 * only), a ResizableList that also implements ListMarker, or any other List. Each kind has its own
 * way of becoming frozen or growable.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.f1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends MessageMerger {
    /**
     * Runtime class that Collections.unmodifiableList produces here. It is used with
     * isAssignableFrom to spot lists that are already wrapped, so they are not wrapped again or
     * appended to.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override // app.measurement.MessageMerger
    public final void makeImmutableListAt(Object obj, long offset) {
        List list;
        List list2 = (List) f1_2.m(obj, offset);
        if (list2 instanceof LazyList) {
            list = ((LazyList) list2).getUnmodifiableView();
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list2.getClass())) {
            return;
        } else {
            // A ResizableList is frozen in place, so nothing is written back; one that is already
            // frozen is left as it is.
            if ((list2 instanceof ListMarker) && (list2 instanceof ResizableList)) {
                ResizableList resizableList = (ResizableList) list2;
                if (resizableList.isModifiable()) {
                    resizableList.makeImmutable();
                    return;
                }
                return;
            }
            list = Collections.unmodifiableList(list2);
        }
        f1_2.c.E(obj, offset, list);
    }

    @Override // app.measurement.MessageMerger
    public final <L> void mergeListsAt(Object obj, Object obj2, long offset) {
        List merged;
        List list = (List) f1_2.m(obj2, offset);
        int size = list.size();
        List target = (List) f1_2.m(obj, offset);
        // Before appending, the field in obj is replaced where needed by a list sized for the
        // incoming items. An empty list becomes a fresh list of a matching kind, and a wrapped,
        // lazy or frozen list becomes a copy.
        if (target.isEmpty()) {
            if (target instanceof LazyList) {
                target = new GrowableList(size);
            } else if ((target instanceof ListMarker) && (target instanceof ResizableList)) {
                target = ((ResizableList) target).copyWithCapacity(size);
            } else {
                target = new ArrayList(size);
            }
            f1_2.c.E(obj, offset, target);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(target.getClass())) {
            ArrayList arrayList = new ArrayList(target.size() + size);
            arrayList.addAll(target);
            f1_2.c.E(obj, offset, arrayList);
            target = arrayList;
        } else if (target instanceof LazyMap) {
            GrowableList growableList2 = new GrowableList(target.size() + size);
            growableList2.addAll(growableList2.size(), (LazyMap) target);
            f1_2.c.E(obj, offset, growableList2);
            target = growableList2;
        } else if ((target instanceof ListMarker) && (target instanceof ResizableList)) {
            ResizableList resizableList = (ResizableList) target;
            if (!resizableList.isModifiable()) {
                target = resizableList.copyWithCapacity(target.size() + size);
                f1_2.c.E(obj, offset, target);
            }
        }
        int size2 = target.size();
        int size3 = list.size();
        // With either side empty, no append is made. A non-empty target stays; otherwise obj takes
        // obj2's list itself. For example, an empty target and three source items leave obj
        // holding the very list from obj2.
        if (size2 <= 0 || size3 <= 0) {
            merged = size2 > 0 ? target : list;
        } else {
            target.addAll(list);
            merged = target;
        }
        f1_2.c.E(obj, offset, merged);
    }

    public ListFieldMerger() {
    }
}
