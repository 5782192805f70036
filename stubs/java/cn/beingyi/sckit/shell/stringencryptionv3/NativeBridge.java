package cn.beingyi.sckit.shell.stringencryptionv3;

import java.nio.charset.StandardCharsets;

/** Stand-in for the string-protection runtime's native part: it returns the bytes as they are. */
public final class NativeBridge {
    public static String decrypt(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
