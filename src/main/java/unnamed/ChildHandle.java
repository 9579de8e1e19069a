/*
 * Holds one node reference, fixed at construction.
 */
package unnamed;

/**
 * Marks a removed list node; node is the one that followed it.
 */
public final class ChildHandle {
    public final NodeBase node;

    public ChildHandle(NodeBase node) {
        this.node = node;
    }
}
