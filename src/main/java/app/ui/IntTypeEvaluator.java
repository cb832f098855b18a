package app.ui;

import android.animation.TypeEvaluator;

public final class IntTypeEvaluator implements TypeEvaluator {
    public static final IntTypeEvaluator INSTANCE = new IntTypeEvaluator();

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        Integer start = (Integer) obj;
        Integer end = (Integer) obj2;
        float startValue = start.intValue();
        return Integer.valueOf(Math.round((end.intValue() - start.intValue()) * f + startValue));
    }
}
