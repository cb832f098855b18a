/*
 * Maps only the Function and SuspendFunction ordinals, to case numbers 1 and 2; every other
 * FunctionKind keeps 0, so KFunction reads 0.
 */
package function.kinds;

public final class SuspendKindSwitchMap {
    public static final int[] $SwitchMap$function$FunctionClass$FunctionKind;

    static {
        int[] mapping = new int[FunctionClass.FunctionKind.values().length];
        $SwitchMap$function$FunctionClass$FunctionKind = mapping;
        mapping[FunctionClass.FunctionKind.Function.ordinal()] = 1;
        mapping[FunctionClass.FunctionKind.SuspendFunction.ordinal()] = 2;
    }
}
