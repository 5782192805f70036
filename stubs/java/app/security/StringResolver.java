package app.security;

/**
 * Stand-in for the string-protection runtime. It decodes nothing: each hidden string stays the
 * token it was given, quoted so that it stays literal where the code reads it as a date pattern
 * or a regular expression.
 */
public final class StringResolver {
    public static String resolve(String token, String key) {
        return "'" + token + "'";
    }

    public static String decode(String token, String key) {
        return resolve(token, key);
    }
}
