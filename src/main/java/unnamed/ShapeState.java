/*
 * Field-only holder of per-state shapes, a default shape and an index.
 */
package unnamed;

public final class ShapeState {

  public int[][] stateStyles;

  public ShapeAppearanceModel defaultShape;

  public ShapeAppearanceModel[] stateShapes;

  public int attrIndex;
}
