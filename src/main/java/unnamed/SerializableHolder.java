package unnamed;

import java.io.Serializable;

/**
 * Serializable holder of a single value.
 */
public final class SerializableHolder implements Serializable {

  public Object value;

  @Override
  public final String toString() {
    // String.valueOf renders a null value as the text "null".
    String val = String.valueOf(value);
    return val;
  }
}
