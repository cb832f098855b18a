/*
 * Runs a composable block, then opens two nested replaceable groups in key order.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public final class c_2 {
    public static void invokeAndStartGroups(int changed, Function3 block, SkippableUpdater m, Composer composer, int firstKey, int secondKey) {
        block.invoke(m, composer, changed);
        // Neither group is ended here, so the caller must end both, innermost first, to keep the
        // Composer balanced.
        composer.startReplaceableGroup(firstKey);
        composer.startReplaceableGroup(secondKey);
    }
}
