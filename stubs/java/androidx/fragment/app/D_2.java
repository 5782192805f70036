package androidx.fragment.app;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class D_2 {
    public Owner a;

    public static class Owner {
        public boolean o() {
            return false;
        }
    }
}
