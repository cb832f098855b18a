package dk.brarono.componentkit2;

import java.util.concurrent.Executor;

/**
 * The executor type a component runs its work on and hands to the objects it configures.
 */
public interface RecognizableExecutor extends Executor {
}
