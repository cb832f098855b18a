/*
 * Keyed entry that holds text and a fixed type code. It always passes 1 as KeyParameters' second
 * argument.
 */
package model;

import keys.KeyParameters;

public class TextEntry extends KeyParameters {
    public final int type;
    public String text;
    public TextEntry(boolean hasHighAccuracy,String text,int type) {
        super(hasHighAccuracy, 1);
        this.type=type;
        this.text=text;
    }

    public String getText() {
        // Case 1 falls through into default, so every type value returns the stored text
        // unchanged.
        switch (type){
            case 1:
            default:
                return text;
        }
    }
}
