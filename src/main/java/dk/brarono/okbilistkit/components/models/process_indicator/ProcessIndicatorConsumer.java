/*
 * Adapts two static handlers of ProcessIndicatorComponent to the single-method Consumer interface:
 * kind 0 casts the value to Result, and every other kind casts it to Boolean.
 */
package dk.brarono.okbilistkit.components.models.process_indicator;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;

// Forwards the consumed value to the ProcessIndicatorComponent handler selected by kind.
public final class ProcessIndicatorConsumer implements Consumer {
    public final ProcessIndicatorComponent owner;
    public final int kind;

    public ProcessIndicatorConsumer(final ProcessIndicatorComponent owner,
                                    final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void consume(final Object argument) {
        // Any kind other than 0 takes the default branch; an argument of the other type fails its
        // cast with ClassCastException.
        switch (kind) {
            case 0:
                ProcessIndicatorComponent.onEVSessionResult(owner, (Result) argument);
                return;
            default:
                ProcessIndicatorComponent.onFeatureFlagChanged(owner, (Boolean) argument);
                return;
        }
    }
}
