/*
 * Text entry built with false and type 0. It records two indices and a matrix built from the
 * argument with new PointMatrix(pc).
 */
package model;

import points.PointMatrix;

public class SimpleEntry extends TextEntry {
    public int primaryIndex;
    public int secondaryIndex;
    public PointMatrix pointCopy;

    public SimpleEntry(int primaryIndex, int secondaryIndex, PointMatrix pc, String s) {
        // Type 0 falls into the default case of getText, so the stored text is returned as is.
        super(false,s,0);

        this.primaryIndex=primaryIndex;
        this.secondaryIndex=secondaryIndex;
        this.pointCopy=new PointMatrix(pc);
    }

}
