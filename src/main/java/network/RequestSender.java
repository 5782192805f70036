package network;

import android.os.Handler;
import android.os.Looper;

import app.requests.RequestCallback;

import com.google.gson.Gson;

import core.AppContextHolder;

import cydarex.fourkplayer.models.AppInfoModel;
import cydarex.fourkplayer.models.DataRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sends the signed requests to the panel off the main thread and hands each reply back on the main thread. */
public final class RequestSender {
    /** Request codes: add or edit a playlist, delete one, pay. */
    public static final int ADD_PLAYLIST = 1000, DELETE_PLAYLIST = 2000, PAYMENT = 4000;
    /** The headers of the six signatures, in the order the call sites pass them. */
    public static final String[] HEADERS = {"Signature", "Signature2", "Signature3", "Signature4", "X-Mac", "X-Token"};

    /** POSTs the body's data to url; the reply goes to a RequestCallback's onReply, or to an AppContextHolder's hook for requestCode. */
    public static void send(Object target, int requestCode, DataRequestBody body, String url, String signature, String signature2, String signature3, String signature4, String xMac, String xToken) {
        // Same order as HEADERS; a null value sends no header of that name.
        String[] values = {signature, signature2, signature3, signature4, xMac, xToken};
        new Thread(() -> {
            // A null body becomes "", so send always POSTs, even an empty body; fetch makes a GET
            // only for null.
            String reply = fetch(url, body.getData() == null ? "" : body.getData(), values);
            // The reply is posted to the main looper because deliver calls back into UI code.
            new Handler(Looper.getMainLooper()).post(() -> deliver(target, requestCode, reply));
        }).start();
    }

    /** GETs url (data null) or POSTs data with the signatures; the reply, or null when the server cannot be reached or does not answer 200. */
    public static String fetch(String url, String data, String[] values) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s to connect and 30 s per read; a timeout throws and ends as a null reply.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            for (int i = 0; i < HEADERS.length; i++) if (values[i] != null) connection.setRequestProperty(HEADERS[i], values[i]);
            if (data != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any code other than 200, even another 2xx, counts as no reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
                // Always decoded as UTF-8, whatever charset the server declares.
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Payment: the signed reply as it came; delete: the panel confirmed; add: the account with the new playlist. No answer: onNoReply. */
    static void deliver(Object target, int requestCode, String reply) {
        if (target instanceof RequestCallback) {
            ((RequestCallback) target).onReply(new DataRequestBody(reply), requestCode);
            return;
        }
        // Any target that is not a RequestCallback must be an AppContextHolder, or this cast
        // throws.
        AppContextHolder holder = (AppContextHolder) target;
        // Payment is tested before the null check, so its handler sees a missing reply too.
        if (requestCode == PAYMENT) holder.onPaymentResponse(new DataRequestBody(reply));
        else if (reply == null) holder.onNoReply();
        else if (requestCode == DELETE_PLAYLIST) holder.deleteSelected();
        else if (requestCode == ADD_PLAYLIST) {
            AppInfoModel appInfoModel = new Gson().fromJson(reply, AppInfoModel.class);
            holder.session.storeAppInfo(appInfoModel);
            holder.onAppInfoUpdated(appInfoModel);
        }
    }
}
