/*
 * Keyed entry with a single value slot. The boolean goes to KeyParameters with a fixed second
 * argument of 1.
 */
package model;

import keys.KeyParameters;

public class ValueEntry extends KeyParameters {
    public Object value;
    public ValueEntry(boolean isFocused) {
        super(isFocused, 1);
        // The one-argument form starts with no value.
        value=null;
    }
    /**
     * The value slot is typed Object, but this form only ever fills it with a String.
     */
    public ValueEntry(boolean isFocused,String value) {
        super(isFocused, 1);
        this.value=value;
    }
}
