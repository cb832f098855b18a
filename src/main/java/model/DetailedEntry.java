/*
 * Text entry built with true and type 0. It keeps two indices, two points, a detail object and the
 * matrix that PointMatrices.combine makes from the two points.
 */
package model;

import models.ModelThree;
import pointmath.PointMatrices;
import points.BasePoint;
import points.Point;
import points.PointDetail;
import points.PointMatrix;

public class DetailedEntry extends TextEntry {
    public int primaryIndex;
    public int secondaryIndex;
    public BasePoint primaryPoint;
    public Point secondaryPoint;
    public PointMatrix resultPoints;
    public PointDetail detail;

    public DetailedEntry(int primaryIndex, int secondaryIndex, BasePoint pp, Point sp, PointDetail dr,String s) {
        super(true,s,0);
        // combine runs before any field is assigned, so if it throws, no part of the entry is
        // kept.
        PointMatrix matrix=PointMatrices.combine(pp,sp);
        this.primaryIndex=primaryIndex;
        this.secondaryIndex=secondaryIndex;
        this.primaryPoint = pp;
        this.secondaryPoint = sp;
        // resultPoints is always the matrix computed from pp and sp just above, never one supplied
        // by the caller.
        this.resultPoints = matrix;
        this.detail = dr;
        Point[]pair=(Point[])new ModelThree(pp, sp).points;
    }

}
