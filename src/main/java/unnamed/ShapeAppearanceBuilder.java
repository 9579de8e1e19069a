/*
 * Holds the twelve parts of a shape appearance as public mutable fields: four corner treatments,
 * four corner sizes and four edge treatments. The no-argument constructor gives every field its
 * own new object, so no two builders share a treatment. The int constructor leaves all twelve
 * null, so each one must be assigned before anything reads it.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

/**
 * Collects the corners, corner sizes and edges of a ShapeAppearanceModel.
 */
public final class ShapeAppearanceBuilder {
    /**
     * Corners, sizes and edges each run clockwise from the top left. Each corner treatment pairs
     * with the size field of the same corner.
     */
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    /**
     * Starts from the model's defaults: rounded corners of size 0 and plain edges.
     */
    public ShapeAppearanceBuilder() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0f);
        topRightCornerSize = new AbsoluteCornerSize(0f);
        bottomRightCornerSize = new AbsoluteCornerSize(0f);
        bottomLeftCornerSize = new AbsoluteCornerSize(0f);
        topEdge = new EdgeTreatment();
        rightEdge = new EdgeTreatment();
        bottomEdge = new EdgeTreatment();
        leftEdge = new EdgeTreatment();
    }

    // Leaves everything unset, for toBuilder to fill.
    public ShapeAppearanceBuilder(int i) {}
}
