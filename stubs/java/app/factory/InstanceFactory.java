package app.factory;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface InstanceFactory {

    Object get();
}
