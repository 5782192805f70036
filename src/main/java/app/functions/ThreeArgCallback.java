package app.functions;

/**
 * A callback with three arguments (a Kotlin Function3): item clicks pass {@code true}, focus
 * changes {@code false}.
 */
public interface ThreeArgCallback {
    /**
     * PickerAdapter calls this with (Integer position, PickerItem item, Boolean clicked).
     */
    Object invoke(Object first, Object second, Object third);
}
