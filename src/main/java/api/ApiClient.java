package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client of the provider's player API, the subtitle and movie-credit services and plain JSON URLs. */
public final class ApiClient {
    /**
     * One client is shared by every base URL, so all services share its connections. Connecting
     * times out after 15 s and reading after 30 s.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private ApiClient() {
    }

    /** The service on baseUrl ('/' added when missing); callbacks run on the main thread. */
    public static ApiService create(String baseUrl) {
        // Retrofit rejects a base URL without a trailing slash, so "host:8080" is passed on as
        // "host:8080/".
        return new Retrofit.Builder().baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/").client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(task -> new Handler(Looper.getMainLooper()).post(task))
                .build().create(ApiService.class);
    }
}
