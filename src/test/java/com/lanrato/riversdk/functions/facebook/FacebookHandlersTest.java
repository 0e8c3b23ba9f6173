/*
 * Tests the Facebook auth and social handlers end to end under Robolectric. Each test builds a
 * RiverHost, which creates both handlers from the generated route tables. The Graph server answers
 * from JSON files that tests write into a temporary folder, and host.answer() or host.reply()
 * plays the Facebook app's part. setUp initialises the SDK and logs out, so each test starts
 * without a token, and logIn() gets one where needed. Answers are read through Outcome.await(),
 * which fails after ten seconds without one.
 */
package com.lanrato.riversdk.functions.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.graph.GraphServer;
import com.facebook.katana.FacebookApp;
import com.facebook.share.widget.MessageDialog;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.social.model.ShareContent;
import com.lanrato.riversdk.example.RiverHost;
import com.lanrato.riversdk.example.RiverHost.Outcome;
import com.lanrato.riversdk.functions.facebook.handler.FacebookAuthHandler;
import com.lanrato.riversdk.functions.facebook.handler.FacebookSocialHandler;
import com.lanrato.riversdk.router.annotation.RiverRoute;
import com.lanrato.riversdk.router.annotation.model.RouteMeta;
import com.lanrato.riversdk.router.annotation.model.RouteType;
import com.lanrato.riversdk.router.routes.RiverRouter$$Group$$facebook$$riversdk_facebook_sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

/**
 * Each login and social call through the handlers as the router creates them from the route
 * tables, with answers handed back through the host Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookHandlersTest {
    /**
     * A fresh folder for each test, so Graph JSON or photo files written by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder graphFolder = new TemporaryFolder();

    /**
     * One empty Config for every call; Config has no fields to set.
     */
    private final PlatformInfo.Config config = new PlatformInfo.Config();
    private GraphServer graph;
    private RiverHost host;

    @Before
    public void setUp() throws Exception {
        // Starts on an empty folder; a Graph path with no file answers an error, as
        // profileAnsweredWithAnErrorCodeFails expects with HttpStatus 404.
        graph = RiverHost.serveGraph(graphFolder.getRoot());
        host = new RiverHost();
        // No callback, since no test reads this answer; initAnswersOne checks it on its own.
        host.auth.initWithConfig(host.activity, config, null);
        // Type 1 logs out, as logoutDropsTheToken checks, so each test begins without a current
        // token.
        host.auth.login(host.activity, config, 1, null);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp; each test starts its own on its own folder.
        graph.stop();
    }

    // Jobs

    @Test
    public void routeTablesLeadToBothHandlers() {
        // The root table must hold only the facebook group, mapped to the generated group class.
        assertEquals(Collections.singletonMap("facebook", RiverRouter$$Group$$facebook$$riversdk_facebook_sdk.class), host.groups);
        assertEquals(2, host.atlas.size());
        // Each key must equal its route's path and the path in its destination's RiverRoute
        // annotation, since the tables repeat that path.
        for (Map.Entry<String, RouteMeta> route : host.atlas.entrySet()) {
            assertEquals(route.getKey(), route.getValue().getPath());
            assertEquals(route.getKey(), route.getValue().getDestination().getAnnotation(RiverRoute.class).path());
            assertEquals("facebook", route.getValue().getGroup());
            assertEquals(RouteType.CUSTOM_SERVICE, route.getValue().getType());
        }
        assertTrue(host.auth instanceof FacebookAuthHandler);
        assertTrue(host.social instanceof FacebookSocialHandler);
        // This module registers no services.
        assertTrue(host.services.isEmpty());
    }

    @Test
    public void initAnswersOne() throws Exception {
        Outcome<Integer> init = new Outcome<>();
        host.auth.initWithConfig(host.activity, config, init);
        // A successful init answers 1 and leaves FacebookSdk initialised.
        assertEquals(Integer.valueOf(1), init.await().data);
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void loginAnswersTheNewToken() throws Exception {
        Outcome<Bundle> login = new Outcome<>();
        // Type 0 starts a login for result; answer() runs the app from that intent and hands the
        // result back through HostActivity.
        host.auth.login(host.activity, config, 0, login);
        Intent started = host.answer();
        // A plain login asks for public_profile alone.
        assertEquals(Arrays.asList("public_profile"), started.getStringArrayListExtra(FacebookApp.PERMISSIONS));
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), login.await().data.getString(FacebookWrapper.KEY_ACCESS_TOKEN));
    }

    @Test
    public void loginWithFriendsAnswersTheProfile() throws Exception {
        // The profile that a type 2 login reads after the token arrives: id 7, name Ada, and a
        // picture URL nested under picture.data.url.
        write("me", "{\"id\":\"7\",\"name\":\"Ada\",\"picture\":{\"data\":{\"url\":\"http://pic/7\"}}}");
        Outcome<Bundle> login = new Outcome<>();
        host.auth.login(host.activity, config, 2, login);
        host.answer();
        Bundle profile = login.await().data;
        AccessToken token = AccessToken.getCurrentAccessToken();
        assertEquals("7", profile.getString(FacebookWrapper.KEY_FBID));
        assertEquals("Ada", profile.getString(FacebookWrapper.KEY_NAME));
        assertEquals("http://pic/7", profile.getString(FacebookWrapper.KEY_PICTURE));
        assertEquals(token.getToken(), profile.getString(FacebookWrapper.KEY_ACCESS_TOKEN));
        // Permissions and expiry are answered as the text of the token's values, and the set must
        // include user_friends.
        assertEquals(token.getPermissions().toString(), profile.getString(FacebookWrapper.KEY_PERMISSIONS));
        assertTrue(token.getPermissions().contains("user_friends"));
        assertEquals(token.getExpires().toString(), profile.getString(FacebookWrapper.KEY_EXPIRATION));
    }

    @Test
    public void logoutDropsTheToken() throws Exception {
        // Logs in first so that there is a token to drop.
        logIn();
        Outcome<Bundle> logout = new Outcome<>();
        host.auth.login(host.activity, config, 1, logout);
        // A logout answers an empty Bundle and starts no Activity, so answer() isn't needed.
        assertTrue(logout.await().data.isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void inGameFriendsAreKeyedByFbid() throws Exception {
        // friends("11", "12") gives a data list of two, and the handler must keep their order.
        write("me/friends", friends("11", "12"));
        logIn();
        Outcome<Bundle[]> friends = new Outcome<>();
        host.social.getInGameFriends(host.activity, config, friends);
        Bundle[] list = friends.await().data;
        assertEquals(2, list.length);
        assertEquals("12", list[1].getString(FacebookWrapper.KEY_FBID));
        assertEquals("Friend 12", list[1].getString(FacebookWrapper.KEY_NAME));
        assertEquals("http://pic/12", list[1].getString(FacebookWrapper.KEY_PICTURE));
    }

    @Test
    public void invitableFriendsAreKeyedByInviteToken() throws Exception {
        // Invitable friends come keyed by invite token taken from the id, with no fbid key.
        write("me/invitable_friends", friends("t1"));
        logIn();
        Outcome<Bundle[]> friends = new Outcome<>();
        host.social.getInvitableFriends(host.activity, config, friends);
        Bundle friend = friends.await().data[0];
        assertEquals("t1", friend.getString(FacebookWrapper.KEY_INVITE_TOKEN));
        assertFalse(friend.containsKey(FacebookWrapper.KEY_FBID));
    }

    @Test
    public void inviteFriendsSendsARequestToTheTokens() throws Exception {
        Outcome<Bundle> invite = new Outcome<>();
        host.social.inviteFriends(host.activity, config, "Play", "Invite", new String[]{"t1", "t2"}, invite);
        // Tokens go to the app joined by commas in "to"; an invite carries no action_type, unlike
        // a gift.
        Bundle content = host.answer().getBundleExtra(FacebookApp.CONTENT);
        assertEquals("t1,t2", content.getString("to"));
        assertNull(content.getString("action_type"));
        // The answer lists the tokens in the order given, plus the request id.
        assertEquals(Arrays.asList("t1", "t2"), invite.await().data.getStringArrayList(FacebookWrapper.KEY_FRIENDS_ID));
        assertNotNull(invite.data.getString(FacebookWrapper.KEY_REQUEST));
    }

    @Test
    public void sendGiftSendsTheObjectToTheFriends() throws Exception {
        Outcome<Bundle> gift = new Outcome<>();
        host.social.sendGift(host.activity, config, "Gift", "Title", "object-9", new String[]{"11", "12"}, gift);
        Bundle content = host.answer().getBundleExtra(FacebookApp.CONTENT);
        // A gift is a SEND request carrying data as object_id and the fbids joined by commas.
        assertEquals("SEND", content.getString("action_type"));
        assertEquals("object-9", content.getString("object_id"));
        assertEquals("11,12", content.getString("to"));
        assertEquals(Arrays.asList("11", "12"), gift.await().data.getStringArrayList(FacebookWrapper.KEY_FRIENDS_ID));
    }

    @Test
    public void shareLinkAnswersThePostId() throws Exception {
        Outcome<Bundle> share = new Outcome<>();
        // The link share needs no installed package, unlike the Messenger and image shares.
        host.social.shareContent(host.activity, config, content(1), share);
        Intent started = host.answer();
        // shareType 1 asks the app for SHARE, with the content title passed along.
        assertEquals(FacebookApp.SHARE, started.getStringExtra(FacebookApp.REQUEST));
        assertEquals("Title", started.getBundleExtra(FacebookApp.CONTENT).getString("title"));
        assertNotNull(share.await().data.getString(FacebookWrapper.KEY_POST_ID));
    }

    @Test
    public void shareThroughMessengerSendsTheLinkAlone() throws Exception {
        // Messenger must be installed, or shareType 2 fails with -2 and starts nothing.
        RiverHost.install(MessageDialog.MESSENGER_PACKAGE);
        Outcome<Bundle> share = new Outcome<>();
        host.social.shareContent(host.activity, config, content(2), share);
        Intent started = host.answer();
        assertEquals(FacebookApp.MESSAGE, started.getStringExtra(FacebookApp.REQUEST));
        Bundle content = started.getBundleExtra(FacebookApp.CONTENT);
        // get returns Object, so String.valueOf compares the link's text whatever type holds it;
        // the title must be left out.
        assertEquals("http://link", String.valueOf(content.get("link")));
        assertNull(content.getString("title"));
        assertNotNull(share.await().data.getString(FacebookWrapper.KEY_POST_ID));
    }

    @Test
    public void shareImageAnswersThePostId() throws Exception {
        // The app must be installed for an image share; newFile creates the empty file so that the
        // path exists.
        RiverHost.install(FacebookApp.PACKAGE);
        File photo = graphFolder.newFile("photo.png");
        Outcome<Bundle> share = new Outcome<>();
        host.social.shareImage(host.activity, config, photo.getPath(), share);
        host.answer();
        assertNotNull(share.await().data.getString(FacebookWrapper.KEY_POST_ID));
    }

    @Test
    public void logPurchaseLogsTheAmountAndCurrency() {
        new FacebookWrapper().logPurchaseEvent(host.activity);
        // The first line logged under AppEventsLogger names the amount, the currency and the empty
        // parameters.
        assertEquals("purchase 0.99 USD Bundle[{}]", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }

    // Login rules and error paths

    @Test
    public void cancelledLoginCancels() throws Exception {
        Outcome<Bundle> login = new Outcome<>();
        host.auth.login(host.activity, config, 0, login);
        // RESULT_CANCELED with no data must end the login as a cancel, not a failure.
        host.reply(host.started(), Activity.RESULT_CANCELED, null);
        assertEquals("cancel", login.await().toString());
    }

    @Test
    public void liveTokenLackingFriendsAsksForThemAloneAndAnAuthorizationErrorDropsIt() throws Exception {
        // A type 0 login gives a token without user_friends.
        logIn();
        Outcome<Bundle> login = new Outcome<>();
        host.auth.login(host.activity, config, 2, login);
        Intent started = host.started();
        // A type 2 login over that live token asks only for the missing user_friends.
        assertEquals(Arrays.asList("user_friends"), started.getStringArrayListExtra(FacebookApp.PERMISSIONS));
        // An ERROR extra in an OK result must fail with code 0, carry the error text and drop the
        // current token.
        host.reply(started, Activity.RESULT_OK, new Intent().putExtra(FacebookApp.ERROR, "denied"));
        assertEquals(0, login.await().errorCode);
        assertTrue(login.errorMsg.contains("denied"));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void liveTokenHoldingEveryPermissionComesBackWithoutStartingAnything() throws Exception {
        // The token from logIn already holds what type 0 needs.
        String token = logIn();
        Outcome<Bundle> login = new Outcome<>();
        host.auth.login(host.activity, config, 0, login);
        // So no Activity is started and the same token comes straight back.
        assertNull(host.started());
        assertEquals(token, login.await().data.getString(FacebookWrapper.KEY_ACCESS_TOKEN));
    }

    @Test
    public void loginBehaviorTwoIsWebViewOnlyAndOtherwiseNativeWithFallback() throws Exception {
        Bundle params = new Bundle();
        params.putInt("FB_LOGINBEHAVIOR", 2);
        // Only the started intent matters here, so the answers are dropped; FB_LOGINBEHAVIOR 2
        // gives WEB_VIEW_ONLY.
        host.auth.loginWithType(host.activity, config, 0, params, new Outcome<>());
        assertEquals("WEB_VIEW_ONLY", host.started().getStringExtra(FacebookApp.LOGIN_BEHAVIOR));
        // Without the key the behaviour is NATIVE_WITH_FALLBACK; started() takes intents in order,
        // so this reads the second login's.
        host.auth.loginWithType(host.activity, config, 0, new Bundle(), new Outcome<>());
        assertEquals("NATIVE_WITH_FALLBACK", host.started().getStringExtra(FacebookApp.LOGIN_BEHAVIOR));
    }

    @Test
    public void friendsWithoutATokenFailWithTheServersMessage() throws Exception {
        Outcome<Bundle[]> friends = new Outcome<>();
        // setUp's logout left no token, so the Graph server's message comes back as a failure with
        // code 0.
        host.social.getInGameFriends(host.activity, config, friends);
        assertEquals(0, friends.await().errorCode);
        assertTrue(friends.errorMsg.contains("An active access token must be used"));
    }

    @Test
    public void profileAnsweredWithAnErrorCodeFails() throws Exception {
        Outcome<Bundle> login = new Outcome<>();
        // No "me" file is written, so the profile fetch after a type 2 login fails with the 404
        // status in its message.
        host.auth.login(host.activity, config, 2, login);
        host.answer();
        assertEquals(0, login.await().errorCode);
        assertTrue(login.errorMsg.contains("HttpStatus: 404"));
    }

    // Share error paths

    @Test
    public void sharesWithoutTheAppFailWithMinusTwoAndStartNothing() throws Exception {
        Outcome<Bundle> messenger = new Outcome<>();
        // Neither package is installed here, so both shares must fail with -2 before starting
        // anything.
        host.social.shareContent(host.activity, config, content(2), messenger);
        Outcome<Bundle> photo = new Outcome<>();
        host.social.shareImage(host.activity, config, graphFolder.newFile("photo.png").getPath(), photo);
        assertEquals(-2, messenger.await().errorCode);
        assertEquals(-2, photo.await().errorCode);
        assertNull(host.started());
    }

    @Test
    public void missingPhotoFileFails() throws Exception {
        RiverHost.install(FacebookApp.PACKAGE);
        Outcome<Bundle> share = new Outcome<>();
        // The app is installed but the file doesn't exist; the failure message must name the file.
        host.social.shareImage(host.activity, config, new File(graphFolder.getRoot(), "none.png").getPath(), share);
        host.answer();
        assertTrue(share.await().errorMsg.contains("none.png"));
    }

    @Test
    public void nullCallbackStartsNothing() {
        // With a null callback, none of these calls may start an Activity.
        host.auth.login(host.activity, config, 0, null);
        host.social.shareContent(host.activity, config, content(1), null);
        host.social.shareImage(host.activity, config, "photo.png", null);
        host.social.inviteFriends(host.activity, config, "Play", "Invite", new String[]{"t1"}, null);
        host.social.sendGift(host.activity, config, "Gift", "Title", "object-9", new String[]{"11"}, null);
        assertNull(host.started());
    }

    /**
     * Plain type 0 login answered by the app; it needs a login intent to be started, which holds
     * after setUp's logout, and returns the new token.
     */
    private String logIn() throws Exception {
        Outcome<Bundle> login = new Outcome<>();
        host.auth.login(host.activity, config, 0, login);
        host.answer();
        return login.await().data.getString(FacebookWrapper.KEY_ACCESS_TOKEN);
    }

    /**
     * Content for the share tests; shareType 1 shares a link and 2 goes through Messenger.
     */
    private static ShareContent content(int shareType) {
        ShareContent content = new ShareContent();
        content.shareType = shareType;
        content.contentTitle = "Title";
        content.contentDescription = "Description";
        content.imageUrl = "http://image";
        content.contentUrl = "http://link";
        return content;
    }

    private static String friends(String... ids) {
        StringBuilder data = new StringBuilder();
        for (String id : ids) {
            data.append(data.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append("\",\"name\":\"Friend ")
                    .append(id).append("\",\"picture\":{\"data\":{\"url\":\"http://pic/").append(id).append("\"}}}");
        }
        return "{\"data\":[" + data + "]}";
    }

    /**
     * A Graph path such as "me/friends" becomes me/friends.json under the folder; mkdirs creates
     * the "me" folder first.
     */
    private void write(String path, String json) throws Exception {
        File file = new File(graphFolder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
