package unnamed;

public abstract class ArrayUtils extends AnimationSpec {

  /**
   * Copies the elements of the source array from startIndex up to endIndex into the destination
   * array, beginning at destinationOffset.
   */
  public static void copyInts(
      int destinationOffset, int startIndex, int[] source, int[] destination, int endIndex) {

    // endIndex is exclusive: startIndex 2 and endIndex 5 copy 3 elements. A negative length makes
    // arraycopy throw.
    int size = endIndex - startIndex;

    System.arraycopy(source, startIndex, destination, destinationOffset, size);
  }

  /**
   * Copies the elements of the source array from startIndex up to endIndex into the destination
   * array, beginning at destinationOffset.
   */
  public static void copyObjects(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
    System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
  }

  // Copies to the start of destination; bit 4 of defaultsMask makes the copy start at index 0.
  public static void copyObjectsOffset(Object[] source, Object[] destination, int startIndex, int endIndex, int defaultsMask) {
    ArrayUtils.copyObjects(source, destination, 0, (defaultsMask & 4) != 0 ? 0 : startIndex, endIndex);
  }
}
