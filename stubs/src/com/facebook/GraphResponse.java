// Stand-in for the Facebook Android SDK (see README): the answer to a Graph request.
package com.facebook;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/**
 * Holds no request, unlike the Facebook SDK's GraphResponse, which has getRequest.
 */
public class GraphResponse {
    private final HttpURLConnection connection;
    private final JSONObject graphObject;
    private final FacebookRequestError error;

    GraphResponse(HttpURLConnection connection, JSONObject graphObject, FacebookRequestError error) {
        this.connection = connection;
        this.graphObject = graphObject;
        this.error = error;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public JSONObject getJSONObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
