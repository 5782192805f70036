package crypto;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/** Signing and body coding of the requests spoken with our panel: hex digests and Base64 text. */
public final class CryptoUtils {
    /** SHA-256 of the text, in hex. */
    public static String hash(String s) {
        return hex("SHA-256", s);
    }

    /** MD5 of the text, in hex. */
    public static String digest(String s) {
        return hex("MD5", s);
    }

    /** CRC32 of the text, in hex. */
    public static String checksum(String s) {
        CRC32 c = new CRC32();
        // Fixed UTF-8 gives the same digest on every device, whatever its default charset.
        c.update(s.getBytes(StandardCharsets.UTF_8));
        // toHexString drops leading zeros: 0x0000abcd gives "abcd", not 8 characters.
        return Long.toHexString(c.getValue());
    }

    static String hex(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            // %02x keeps two digits per byte: SHA-256 gives 64 characters, MD5 gives 32.
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            // Both algorithms ship with Android, so this is treated as a programming error.
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the UTF-8 text, on one line. */
    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A request body: the JSON object's text in Base64. */
    public static String encodeJson(JSONObject o) {
        return encode(o.toString());
    }

    /** The text of a Base64 reply body. */
    public static String decryptResponse(String s) {
        // DEFAULT accepts line breaks. Invalid input throws IllegalArgumentException, which
        // decodeBase64 catches.
        return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The payment request body: device id (Base64), price and panel host as a JSON object, in Base64. */
    public static String buildPaymentPayload(String deviceId, String price, String host) {
        try {
            // put declares JSONException; it is rethrown unchecked.
            return encodeJson(new JSONObject().put("device_id", deviceId).put("price", price).put("host", host));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The subtitle service's download request body for one file. */
    public static String buildFileUrl(int fileId) {
        // fileId goes in as a bare number, so nothing needs escaping.
        return "{\"file_id\":" + fileId + "}";
    }
}
