/*
 * Holds two static strings, each filled once at class load by NativeBridge.decrypt on a byte
 * array.
 */
package unnamed;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

public class SHADEEDRebapp {
    public static String PanelKey;
    public static String Dev;

    static{
        PanelKey = NativeBridge.decrypt(new byte[]{});
        Dev = NativeBridge.decrypt(new byte[]{});
    }

}
