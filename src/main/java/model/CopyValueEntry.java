/*
 * Value entry that records a primary and a secondary index and a matrix built from the argument
 * with new PointMatrix(pc). It passes false to ValueEntry.
 */
package model;

import points.PointMatrix;

public class CopyValueEntry extends ValueEntry{
    public int primaryIndex;
    public int secondaryIndex;
    public PointMatrix pointCopy;
    public CopyValueEntry(int primaryIndex, int secondaryIndex, PointMatrix pc) {
        super(false);
        this.primaryIndex=primaryIndex;
        this.secondaryIndex=secondaryIndex;
        this.pointCopy=new PointMatrix(pc);
    }
}
