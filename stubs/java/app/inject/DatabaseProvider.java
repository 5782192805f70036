package app.inject;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface DatabaseProvider {

    Object get();
}
