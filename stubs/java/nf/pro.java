package nf;

/**
 * Stand-in for the packer's runtime, which registered the native bodies of each class. Those
 * bodies are Java now, so there is nothing to register.
 */
public final class pro {
    public static void classesInit0(int classIndex) {
    }
}
