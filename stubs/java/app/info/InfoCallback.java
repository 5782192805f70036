package app.info;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface InfoCallback {

    Object invoke(Object value);
}
