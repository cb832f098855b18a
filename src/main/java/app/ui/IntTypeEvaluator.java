/*
 * Interpolates between two Integer values for property animations and rounds the result to the
 * nearest int.
 */
package app.ui;

import android.animation.TypeEvaluator;

public final class IntTypeEvaluator implements TypeEvaluator {
    public static final IntTypeEvaluator INSTANCE = new IntTypeEvaluator();

    @Override
    public final Object evaluate(float fraction, Object from, Object to) {
        Integer start = (Integer) from;
        Integer end = (Integer) to;
        float startValue = start.intValue();
        // Example: from 10 to 20 at fraction 0.25 gives 12.5, which rounds to 13.
        return Integer.valueOf(Math.round((end.intValue() - start.intValue()) * fraction + startValue));
    }
}
