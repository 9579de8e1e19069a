/*
 * Appends every element of list to arrayList; a null list throws NullPointerException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListUtils extends BaseListUtils {
    public static void appendAll(ArrayList arrayList, List list) {
        list.getClass();
        arrayList.addAll(list);
    }
}
