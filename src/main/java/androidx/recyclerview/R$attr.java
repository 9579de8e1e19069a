/*
 * Holds one static int attribute resource ID used as a RecyclerView default style.
 */
package androidx.recyclerview;

public abstract class R$attr {
    public static int recyclerViewStyle = 2130904107;
}
