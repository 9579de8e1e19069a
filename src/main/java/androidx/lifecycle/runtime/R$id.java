/*
 * Holds one static int resource ID constant, read by name elsewhere.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static int view_tree_lifecycle_owner = 2131231347;
}
