// Stand-in for the Facebook Android SDK (see README): a Graph request, sent as a real HTTP request to the
// graph URL that the system property facebook.graph.url sets.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GraphRequest {
    public static final String GRAPH_URL = "facebook.graph.url";

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /**
     * Sends the request on a background thread and calls back on that thread.
     */
    public void executeAsync() {
        // Returns nothing, where the SDK's executeAsync returns the GraphRequestAsyncTask it
        // starts.
        new Thread(() -> callback.onCompleted(execute())).start();
    }

    private GraphResponse execute() {
        // The path goes straight after the base URL, with none of the API version segment that the
        // SDK puts in front.
        Uri.Builder url = Uri.parse(System.getProperty(GRAPH_URL, "https://graph.facebook.com")).buildUpon()
                .appendEncodedPath(graphPath.startsWith("/") ? graphPath.substring(1) : graphPath);
        for (String key : parameters.keySet()) {
            url.appendQueryParameter(key, String.valueOf(parameters.get(key)));
        }
        if (accessToken != null) {
            url.appendQueryParameter("access_token", accessToken.getToken());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
            connection.setRequestMethod(httpMethod.name());
            int code = connection.getResponseCode();
            try (InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream()) {
                JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (code == HttpURLConnection.HTTP_OK) {
                    return new GraphResponse(connection, body, null);
                }
                JSONObject error = body.optJSONObject("error");
                return new GraphResponse(connection, null, error == null
                        ? new FacebookRequestError(code, null, body.toString())
                        : new FacebookRequestError(code, error.optString("type"), error.optString("message")));
            }
        } catch (IOException | JSONException e) {
            return new GraphResponse(connection, null, new FacebookRequestError(-1, null, e.toString()));
        }
    }
}
