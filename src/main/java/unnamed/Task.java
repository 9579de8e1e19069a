package unnamed;

/**
 * A unit of work with a result, run by NamedThread and LazyValue.
 */
public interface Task {
    Object invoke();
}
