package binding;

/**
 * Marks a class whose instances identify a feature binding (app.binding): keys are compared by
 * value, so each key class defines equals and hashCode over its fields.
 */
public interface Key {
}
