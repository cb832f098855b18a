/*
 * Names an InspectorInfo and returns its properties for the caller to fill.
 */
package androidx.compose.animation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import kotlin.jvm.internal.Intrinsics;

public final class e_2 {
    public static ValueElementSequence setInspectorName(InspectorInfo info, String paramName, String name) {
        // A null info throws here, naming paramName.
        Intrinsics.checkNotNullParameter(info, paramName);
        info.setName(name);

        return info.getProperties();
    }
}
