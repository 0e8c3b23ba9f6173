package com.lanrato.riversdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.facebook.GraphRequest;
import com.facebook.graph.GraphServer;
import com.facebook.katana.FacebookApp;
import com.lanrato.riversdk.core.auth.AuthHandler;
import com.lanrato.riversdk.core.auth.callback.AuthCallback;
import com.lanrato.riversdk.core.social.SocialHandler;
import com.lanrato.riversdk.core.social.callback.SocialCallback;
import com.lanrato.riversdk.router.annotation.model.RouteMeta;
import com.lanrato.riversdk.router.routes.RiverRouter$$Root$$riversdk_facebook_sdk;
import com.lanrato.riversdk.router.routes.RiverRouter$$Serivces$$riversdk_facebook_sdk;
import com.lanrato.riversdk.router.template.IRouteGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part, as the River SDK's router and a game's Activity would: creates the handlers from
 * the route tables, forwards the host Activity's results to both, and plays Android's part for each
 * Activity that a handler starts for result.
 */
public class RiverHost {
    public final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    public final Map<String, RouteMeta> atlas = new HashMap<>();
    public final Map<String, RouteMeta> services = new HashMap<>();
    public final AuthHandler auth;
    public final SocialHandler social;
    public final HostActivity activity;

    public RiverHost() throws ReflectiveOperationException {
        new RiverRouter$$Root$$riversdk_facebook_sdk().loadInto(groups);
        groups.get("facebook").getDeclaredConstructor().newInstance().loadInto(atlas);
        new RiverRouter$$Serivces$$riversdk_facebook_sdk().loadInto(services);
        auth = (AuthHandler) atlas.get("/facebook/auth").getDestination().getDeclaredConstructor().newInstance();
        social = (SocialHandler) atlas.get("/facebook/social").getDestination().getDeclaredConstructor().newInstance();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.host = this;
    }

    /**
     * Starts the Graph server stand-in on the folder and points the graph URL setting at it.
     */
    public static GraphServer serveGraph(File folder) throws IOException {
        GraphServer server = new GraphServer(folder);
        System.setProperty(GraphRequest.GRAPH_URL, server.getUrl());
        return server;
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The intent that a handler last started for result, or null.
     */
    public Intent started() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    public void reply(Intent started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
    }

    /**
     * Runs the stand-in Facebook app from the intent last started for result and hands its answer back to
     * the host Activity. Returns that intent.
     */
    public Intent answer() {
        Intent started = started();
        ShadowActivity app = shadowOf(Robolectric.buildActivity(FacebookApp.class, started).create().get());
        reply(started, app.getResultCode(), app.getResultIntent());
        return started;
    }

    public static class HostActivity extends Activity {
        RiverHost host;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            host.auth.onActivityResult(this, requestCode, resultCode, data);
            host.social.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Records what a handler answers, which may come on another thread.
     */
    public static class Outcome<T> implements AuthCallback<T>, SocialCallback<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        public volatile T data;
        public volatile int errorCode;
        public volatile String errorMsg;
        private volatile String text;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            finish("success " + (data instanceof Object[] ? Arrays.toString((Object[]) data) : data));
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            finish("failure " + errorCode + " " + errorMsg);
        }

        @Override
        public void onCancel() {
            finish("cancel");
        }

        private void finish(String text) {
            this.text = text;
            done.countDown();
        }

        public Outcome<T> await() throws InterruptedException {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no answer");
            }
            return this;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
