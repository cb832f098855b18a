/*
 * Value entry built with true. It stores two indices, two points, two detail objects and a result
 * matrix that the caller provides.
 */
package model;

import models.ModelThree;
import pointmath.PointMatrices;
import points.BasePoint;
import points.Point;
import points.PointDetail;
import points.PointMatrix;

public class DetailedValueEntry extends ValueEntry {
    public int primaryIndex;
    public int secondaryIndex;
    public BasePoint primaryPoint;
    public Point secondaryPoint;
    public PointMatrix resultPoints;
    public PointDetail detail;
    public PointDetail extraDetail;

    public DetailedValueEntry(int primaryIndex, int secondaryIndex, BasePoint pp, Point sp, PointDetail dr, PointDetail edr, PointMatrix matrix) {
        super(true);
        this.secondaryIndex=secondaryIndex;
        this.primaryIndex=primaryIndex;
        this.primaryPoint = pp;
        this.secondaryPoint = sp;
        // resultPoints is the caller's matrix as given; it is not derived from pp and sp here.
        this.resultPoints = matrix;
        this.detail = dr;
        this.extraDetail = edr;
        PointMatrices.combine(pp, sp);
        Point[]pair=(Point[])new ModelThree(pp, sp).points;
    }
}
