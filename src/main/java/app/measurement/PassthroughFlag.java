/*
 * Flag with a String default whose parseValue returns the raw value unchanged.
 */
package app.measurement;

public final class PassthroughFlag extends FlagBase {
    public PassthroughFlag(FlagFactory factory, String name, String defaultValue) {
        super(factory, name, defaultValue);
    }

    @Override
    public final Object parseValue(Object rawValue) {
        return rawValue;
    }
}
