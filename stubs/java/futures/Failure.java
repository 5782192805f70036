package futures;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class Failure {
    public Failure(Throwable exception) {
    }
}
