/*
 * Supplies one Retrofit client for the feedback mail API and the fixed fields that each mail
 * carries, all read from system properties on every call. getApi caches the client together with
 * the address it was built for, and builds a new one when the property changes. The two static
 * fields therefore always describe the same client.
 */
package com.dallevio.apps.utilities.quickunitconverter.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client of the feedback mail API and holds the values sent with every mail. All of
 * them are settings read from Java system properties, so a run or a test points the app at a mail
 * server on this machine (stubs/mailapi/MailApiServer):
 * <ul>
 * <li>{@code feedback.api.url}: base address, default {@code http://localhost:8089/}</li>
 * <li>{@code feedback.api.key}, {@code feedback.api.source_code}, {@code feedback.api.source_loc}:
 * placeholders by default (no real key ships)</li>
 * <li>{@code feedback.api.os}: default {@code Android}</li>
 * </ul>
 */
public class RetrofitClient {

    private static final String PROPERTY_URL = "feedback.api.url";
    private static final String PROPERTY_API_KEY = "feedback.api.key";
    private static final String PROPERTY_SOURCE_CODE = "feedback.api.source_code";
    private static final String PROPERTY_SOURCE_LOC = "feedback.api.source_loc";
    private static final String PROPERTY_OS = "feedback.api.os";

    private static final String DEFAULT_URL = "http://localhost:8089/";
    private static final String DEFAULT_API_KEY = "feedback-api-key-placeholder";
    private static final String DEFAULT_SOURCE_CODE = "feedback-source-code-placeholder";
    private static final String DEFAULT_SOURCE_LOC = "feedback-source-loc-placeholder";
    private static final String DEFAULT_OS = "Android";

    /**
     * retrofit and retrofitUrl change together inside the synchronized getApi, so a caller never
     * sees a client paired with another address.
     */
    private static Retrofit retrofit;
    private static String retrofitUrl;

    /**
     * The client for the address currently set; it is built again when the setting changes.
     * Callbacks run on the main thread (as Retrofit does on a device), so they may touch views.
     */
    public static synchronized Retrofit getApi() {
        // Read on every call, so a changed property takes effect at the next request. For example,
        // an address set without a trailing slash gets one added before the comparison, so setting
        // it with or without the slash reuses the same client.
        String url = System.getProperty(PROPERTY_URL, DEFAULT_URL).trim();
        // Retrofit needs the base address to end with a slash.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // A new client is built only when there is none yet or the normalized address differs; a
        // Call made earlier keeps using the old client.
        if (retrofit == null || !url.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .callbackExecutor(new Executor() {
                        // One Handler per client, bound to the main looper, so every response
                        // callback is posted to the UI thread in the order the responses arrive.
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitUrl = url;
        }
        return retrofit;
    }

    /**
     * Unlike the address, these values are neither trimmed nor cached: each call reads the
     * property as it currently is.
     */
    public static String getAPIKEY() {
        return System.getProperty(PROPERTY_API_KEY, DEFAULT_API_KEY);
    }

    public static String getSourceCode() {
        return System.getProperty(PROPERTY_SOURCE_CODE, DEFAULT_SOURCE_CODE);
    }

    public static String getSourceLoc() {
        return System.getProperty(PROPERTY_SOURCE_LOC, DEFAULT_SOURCE_LOC);
    }

    public static String getOS() {
        return System.getProperty(PROPERTY_OS, DEFAULT_OS);
    }
}
