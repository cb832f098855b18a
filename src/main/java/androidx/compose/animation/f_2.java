/*
 * Runs a composable block, then opens one replaceable group under key, which the caller must end.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public final class f_2 {
    public static void invokeAndStartGroup(int changed, Function3 block, SkippableUpdater m, Composer composer, int key) {
        block.invoke(m, composer, changed);
        composer.startReplaceableGroup(key);
    }
}
