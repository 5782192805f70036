package app.profile;

import java.io.Serializable;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public interface InstallCallback {

    void onInstallResult(int code, Serializable cause);

    void logCompressed();
}
