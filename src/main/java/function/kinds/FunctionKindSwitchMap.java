/*
 * Maps each FunctionKind constant, by its ordinal, to a case number from 1 to 4 so code can switch
 * on the enum.
 */
package function.kinds;

public final class FunctionKindSwitchMap {
    public static final int[] $SwitchMap$function$FunctionClass$FunctionKind;

    static {
        // The array is sized from values() so every ordinal fits, and any constant not listed
        // below keeps 0.
        int[] mapping = new int[FunctionClass.FunctionKind.values().length];
        $SwitchMap$function$FunctionClass$FunctionKind = mapping;
        mapping[FunctionClass.FunctionKind.Function.ordinal()] = 1;
        mapping[FunctionClass.FunctionKind.KFunction.ordinal()] = 2;
        mapping[FunctionClass.FunctionKind.SuspendFunction.ordinal()] = 3;
        mapping[FunctionClass.FunctionKind.KSuspendFunction.ordinal()] = 4;
    }
}
