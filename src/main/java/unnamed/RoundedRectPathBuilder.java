/*
 * Turns a ShapeAppearanceModel into one closed outline for the given bounds. A first loop sets,
 * for each corner, its shape and two transforms: one onto its bounds corner with a quarter-turn
 * rotation, and one for the edge that starts at that corner's end. A second loop appends each
 * corner, then a straight edge to the next corner's start, optionally copies shadow data into
 * shapeData, and sends edges that overlap a corner to edgePath for a final union. All working
 * objects are reused fields, so an instance builds one path at a time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;

public final class RoundedRectPathBuilder {
    // Builds the outline of a rectangle from per-corner and per-edge shapes.

    // When set, edges that overlap a neighbouring corner are clipped against the bounds.
    public final boolean intersectionEnabled;

    /**
     * Slot i in these arrays is corner i, in the order top-right, bottom-right, bottom-left,
     * top-left.
     */
    public final Matrix[] cornerMatrices;
    public final Matrix[] edgeMatrices;

    public final ShapePath[] cornerPaths;
    public final ShapePath edge;

    /**
     * Scratch buffers for mapPoints: the second holds the next corner's start while the first
     * holds this corner's end.
     */
    public final float[] tempPoints;
    public final float[] tempPoints2;

    public final PointF tempPoint;
    public final Path cornerPath;
    public final Path intersectionPath;
    public final Path edgePath;
    public final Path boundsPath;

    public RoundedRectPathBuilder() {
        this.intersectionEnabled = true;

        ShapePath[] shapePathArr = new ShapePath[4];
        for (int i = 0; i < 4; i++) {
            shapePathArr[i] = new ShapePath();
        }
        this.cornerPaths = shapePathArr;

        Matrix[] matrixArr = new Matrix[4];
        for (int i2 = 0; i2 < 4; i2++) {
            matrixArr[i2] = new Matrix();
        }
        this.cornerMatrices = matrixArr;

        Matrix[] matrixArr2 = new Matrix[4];
        for (int i3 = 0; i3 < 4; i3++) {
            matrixArr2[i3] = new Matrix();
        }
        this.edgeMatrices = matrixArr2;

        this.edge = new ShapePath();
        this.tempPoints = new float[2];
        this.tempPoints2 = new float[2];
        this.tempPoint = new PointF();
        this.cornerPath = new Path();
        this.intersectionPath = new Path();
        this.edgePath = new Path();
        this.boundsPath = new Path();
    }

    public final void buildPath(ShapeAppearanceModel shapeAppearance, float[] cornerSizes, float interpolation, RectF bounds, ShapeDrawableState shapeData, Path path) {
        CornerSize cornerSize;
        CornerTreatment cornerTreatment;
        // Rewinding clears the caller's path and the shared edge paths, so nothing from an earlier
        // call remains.
        path.rewind();
        this.edgePath.rewind();
        this.boundsPath.rewind();
        this.boundsPath.addRect(bounds, Path.Direction.CW);

        float[] fArr = this.tempPoints;
        ShapePath[] shapePathArr = this.cornerPaths;
        Matrix[] matrixArr = this.cornerMatrices;
        Matrix[] matrixArr2 = this.edgeMatrices;
        int i = 0;
        while (i < 4) {
            // With no array, sizes come from the model; otherwise cornerSizes[i] is used as an
            // absolute size, so the array needs at least four entries.
            if (cornerSizes == null) {
                if (i == 1) {
                    cornerSize = shapeAppearance.bottomRightCornerSize;
                } else if (i == 2) {
                    cornerSize = shapeAppearance.bottomLeftCornerSize;
                } else if (i != 3) {
                    cornerSize = shapeAppearance.topRightCornerSize;
                } else {
                    cornerSize = shapeAppearance.topLeftCornerSize;
                }
            } else {
                cornerSize = new AbsoluteCornerSize(cornerSizes[i]);
            }
            if (i == 1) {
                cornerTreatment = shapeAppearance.bottomRightCorner;
            } else if (i == 2) {
                cornerTreatment = shapeAppearance.bottomLeftCorner;
            } else if (i != 3) {
                cornerTreatment = shapeAppearance.topRightCorner;
            } else {
                cornerTreatment = shapeAppearance.topLeftCorner;
            }
            ShapePath shapePath = shapePathArr[i];
            cornerTreatment.getClass();
            // Each corner is a 90-degree sweep in its own local frame, sized against these bounds.
            cornerTreatment.getCornerPath(shapePath, 90.0f, interpolation, cornerSize.getCornerSize(bounds));
            // The rotation is 90, 180, 270 and 0 degrees for corners 0 to 3.
            float f = ((i + 1) % 4) * 90;
            matrixArr[i].reset();
            PointF pointF = this.tempPoint;
            if (i == 1) {
                pointF.set(bounds.right, bounds.bottom);
            } else if (i == 2) {
                pointF.set(bounds.left, bounds.bottom);
            } else if (i != 3) {
                pointF.set(bounds.right, bounds.top);
            } else {
                pointF.set(bounds.left, bounds.top);
            }
            // setTranslate followed by preRotate rotates local points first and then moves them
            // onto the bounds corner.
            matrixArr[i].setTranslate(pointF.x, pointF.y);
            matrixArr[i].preRotate(f);
            ShapePath shapePath2 = shapePathArr[i];
            fArr[0] = shapePath2.endX;
            fArr[1] = shapePath2.endY;
            // This corner's end, in bounds coordinates, becomes the origin of the edge after it,
            // rotated by the same angle.
            matrixArr[i].mapPoints(fArr);
            matrixArr2[i].reset();
            matrixArr2[i].setTranslate(fArr[0], fArr[1]);
            matrixArr2[i].preRotate(f);
            i++;
        }
        // This is a separate pass because each edge is measured to the next corner's start, and
        // that corner's matrix must already be set.
        for (int i2 = 0; i2 < 4; i2++) {
            ShapePath shapePath3 = shapePathArr[i2];
            shapePath3.getClass();
            fArr[0] = 0.0f;
            fArr[1] = shapePath3.startY;
            matrixArr[i2].mapPoints(fArr);
            if (i2 == 0) {
                path.moveTo(fArr[0], fArr[1]);
            } else {
                path.lineTo(fArr[0], fArr[1]);
            }
            shapePathArr[i2].applyToPath(matrixArr[i2], path);
            // New copies of the operation list and the matrix are stored in corner slot i2,
            // because the path and matrix here are reused on every call.
            if (shapeData != null) {
                ShapePath shapePath4 = shapePathArr[i2];
                Matrix matrix = matrixArr[i2];
                ElevationHolder elevationHolder = shapeData.elevationHolder;
                elevationHolder.curveFlags.set(i2, false);
                shapePath4.addConnectingShadow(shapePath4.endShadowAngle);
                elevationHolder.cornerTreatments[i2] = new EdgeTransformPath(new ArrayList(shapePath4.operations), new Matrix(matrix));
            }
            // After corner 3 this wraps to 0, so the last edge closes back to the first corner.
            int i3 = (i2 + 1) % 4;
            ShapePath shapePath5 = shapePathArr[i2];
            fArr[0] = shapePath5.endX;
            fArr[1] = shapePath5.endY;
            matrixArr[i2].mapPoints(fArr);

            ShapePath shapePath6 = shapePathArr[i3];
            shapePath6.getClass();
            float[] fArr2 = this.tempPoints2;
            fArr2[0] = 0.0f;
            fArr2[1] = shapePath6.startY;
            matrixArr[i3].mapPoints(fArr2);
            // The edge length is that gap less 0.001, floored at 0: corners 10 apart give 9.999,
            // and a gap of 0.0005 gives 0.
            float hypot = (float) Math.hypot(fArr[0] - fArr2[0], fArr[1] - fArr2[1]);
            float max = Math.max(hypot - 0.001f, 0.0f);

            ShapePath shapePath7 = shapePathArr[i2];
            fArr[0] = shapePath7.endX;
            fArr[1] = shapePath7.endY;
            matrixArr[i2].mapPoints(fArr);
            if (i2 == 1 || i2 == 3) {
                Math.abs(bounds.centerX() - fArr[0]);
            } else {
                Math.abs(bounds.centerY() - fArr[1]);
            }
            ShapePath shapePath8 = this.edge;
            shapePath8.reset(0.0f, 0.0f, 270.0f, 0.0f);

            (i2 == 1 ? shapeAppearance.bottomEdge : i2 == 2 ? shapeAppearance.leftEdge : i2 == 3 ? shapeAppearance.topEdge : shapeAppearance.rightEdge).getClass();
            // The edge is a straight line along local x, and edgeMatrices turns it onto the side.
            shapePath8.lineTo(max, 0.0f);

            Path path2 = this.cornerPath;
            path2.reset();
            shapePath8.applyToPath(matrixArr2[i2], path2);
            // An edge that overlaps neither neighbouring corner, or any edge when intersection is
            // off, goes straight into the outline; otherwise it becomes its own contour in
            // edgePath, starting from its mapped start.
            if (!this.intersectionEnabled || (!intersectsBounds(path2, i2) && !intersectsBounds(path2, i3))) {
                shapePath8.applyToPath(matrixArr2[i2], path);
            } else {
                path2.op(path2, this.boundsPath, Path.Op.DIFFERENCE);

                fArr[0] = 0.0f;
                fArr[1] = shapePath8.startY;
                matrixArr2[i2].mapPoints(fArr);

                this.edgePath.moveTo(fArr[0], fArr[1]);
                shapePath8.applyToPath(matrixArr2[i2], this.edgePath);
            }
            if (shapeData != null) {
                Matrix matrix2 = matrixArr2[i2];
                ElevationHolder elevationHolder2 = shapeData.elevationHolder;
                // Curve flags 0 to 3 are for corners and 4 to 7 for edges.
                elevationHolder2.curveFlags.set(i2 + 4, false);
                shapePath8.addConnectingShadow(shapePath8.endShadowAngle);
                elevationHolder2.edgeTreatments[i2] = new EdgeTransformPath(new ArrayList(shapePath8.operations), new Matrix(matrix2));
            }
        }
        // Diverted edges are unioned in only after both contours are closed, and path.op leaves
        // the union in path.
        path.close();
        this.edgePath.close();
        if (!this.edgePath.isEmpty()) {
            path.op(this.edgePath, Path.Op.UNION);
        }
    }

    /**
     * Clips the given edge path in place to corner i's outline and reports whether anything is
     * left, so the caller's path is changed.
     */
    public final boolean intersectsBounds(Path cornerPath, int i) {
        this.intersectionPath.reset();
        this.cornerPaths[i].applyToPath(this.cornerMatrices[i], this.intersectionPath);
        RectF rectF = new RectF();
        cornerPath.computeBounds(rectF, true);
        this.intersectionPath.computeBounds(rectF, true);
        cornerPath.op(this.intersectionPath, Path.Op.INTERSECT);

        cornerPath.computeBounds(rectF, true);
        // In effect, this is true whenever the remaining area's bounds have positive width and
        // height.
        return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
    }
}
