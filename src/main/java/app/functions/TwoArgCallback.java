package app.functions;

/**
 * A callback with two arguments (a Kotlin Function2).
 */
public interface TwoArgCallback {
    /**
     * ItemSelectListener receives (Integer position, Boolean clicked) through this.
     */
    Object invoke(Object first, Object second);
}
