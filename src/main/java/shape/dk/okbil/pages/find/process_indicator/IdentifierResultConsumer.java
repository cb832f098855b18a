/*
 * Binds an EVIdentifier and a ProcessIndicatorPageComponent to a Consumer that hands a received
 * Result to one of two static handlers on the component class. The constructor used sets the kind,
 * so argument order alone decides the route.
 */
package shape.dk.okbil.pages.find.process_indicator;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.evchargingkit.entities.EVIdentifier;

public final class IdentifierResultConsumer implements Consumer {
    public final int kind;
    public final EVIdentifier identifier;
    public final ProcessIndicatorPageComponent component;

    /**
     * Identifier-first order sets kind 0, which later routes to handleEVSessionStartResult.
     */
    public IdentifierResultConsumer(EVIdentifier eVIdentifier, ProcessIndicatorPageComponent processIndicatorPageComponent) {
        this.kind = 0;
        this.identifier = eVIdentifier;
        this.component = processIndicatorPageComponent;
    }

    /**
     * Component-first order sets kind 1, which routes to handleEVSessionResult; swapping the
     * arguments at a call site quietly changes the handler.
     */
    public IdentifierResultConsumer(ProcessIndicatorPageComponent processIndicatorPageComponent, EVIdentifier eVIdentifier) {
        this.kind = 1;
        this.component = processIndicatorPageComponent;
        this.identifier = eVIdentifier;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        if (this.kind != 0) {
            ProcessIndicatorPageComponent.handleEVSessionResult(this.component, this.identifier, (Result) obj);
        } else {
            ProcessIndicatorPageComponent.handleEVSessionStartResult(this.identifier, this.component, (Result) obj);
        }
    }
}
