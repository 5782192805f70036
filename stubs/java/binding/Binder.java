package binding;

/** Plain stand-in for a library internal that only unreachable library code in PlayerCallbackDispatcher uses. */
public interface Binder {
    void bind(BindingTarget bindingTarget);
}
