package dk.brarono.componentkit2.functions;

/**
 * A piece of work with no input and no output. It runs wherever a Runnable does.
 */
public interface Performer extends Runnable {
    void perform();

    @Override
    default void run() {
        perform();
    }
}
