/*
 * Drives the Facebook module through the calls a game makes, in order, and prints each answer.
 * Graph answers come from the graph folder, and the Facebook app and Messenger are installed
 * first. host.answer() plays the app for each call that starts an Activity for result. Later calls
 * use earlier answers, such as the two friend lists.
 */
package com.lanrato.riversdk.example;

import android.os.Bundle;

import com.facebook.graph.GraphServer;
import com.facebook.katana.FacebookApp;
import com.facebook.share.widget.MessageDialog;
import com.lanrato.riversdk.component.core.model.PlatformInfo;
import com.lanrato.riversdk.core.social.model.ShareContent;
import com.lanrato.riversdk.example.RiverHost.Outcome;
import com.lanrato.riversdk.functions.facebook.FacebookWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs the module as the host would: `mvn -q test -Dtest=FacebookExample`. Prints what each call answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookExample {

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, LogHelper's included, to the console alongside the
        // printed answers.
        ShadowLog.stream = System.out;
        GraphServer graph = RiverHost.serveGraph(new File("stubs/graph"));
        // Without these packages the Messenger and image shares fail with -2 and start nothing, as
        // the tests check.
        RiverHost.install(FacebookApp.PACKAGE);
        RiverHost.install(MessageDialog.MESSENGER_PACKAGE);
        RiverHost host = new RiverHost();
        PlatformInfo.Config config = new PlatformInfo.Config();

        Outcome<Integer> init = new Outcome<>();
        host.auth.initWithConfig(host.activity, config, init);
        print("initWithConfig", init);

        Outcome<Bundle> login = new Outcome<>();
        host.auth.login(host.activity, config, 0, login);
        // Runs the app from the login intent and hands its result back through HostActivity to the
        // handlers; await() then waits up to ten seconds.
        host.answer();
        print("login", login.await());

        Bundle params = new Bundle();
        // With FB_LOGINBEHAVIOR 2 the login runs web-view only, as the tests check; type 2 also
        // asks for friends.
        params.putInt("FB_LOGINBEHAVIOR", 2);
        Outcome<Bundle> friendsLogin = new Outcome<>();
        host.auth.loginWithType(host.activity, config, 2, params, friendsLogin);
        host.answer();
        print("login with friends", friendsLogin.await());

        Outcome<Bundle[]> inGame = new Outcome<>();
        host.social.getInGameFriends(host.activity, config, inGame);
        print("getInGameFriends", inGame.await());

        Outcome<Bundle[]> invitable = new Outcome<>();
        host.social.getInvitableFriends(host.activity, config, invitable);
        print("getInvitableFriends", invitable.await());

        Outcome<Bundle> invite = new Outcome<>();
        // Needs at least two invitable friends from getInvitableFriends; fewer, or a failure that
        // leaves data null, throws here.
        host.social.inviteFriends(host.activity, config, "Come and play", "Invite friends", new String[]{
                invitable.data[0].getString(FacebookWrapper.KEY_INVITE_TOKEN),
                invitable.data[1].getString(FacebookWrapper.KEY_INVITE_TOKEN)}, invite);
        host.answer();
        print("inviteFriends", invite);

        Outcome<Bundle> gift = new Outcome<>();
        // Sends to the first two in-game friends by fbid, so that list also needs two entries.
        host.social.sendGift(host.activity, config, "A gift for you", "Send a gift", "gift-object-1", new String[]{
                inGame.data[0].getString(FacebookWrapper.KEY_FBID),
                inGame.data[1].getString(FacebookWrapper.KEY_FBID)}, gift);
        host.answer();
        print("sendGift", gift);

        ShareContent link = new ShareContent();
        link.shareType = 1;
        link.contentTitle = "River";
        link.contentDescription = "Come and play";
        link.imageUrl = "http://127.0.0.1/river.png";
        link.contentUrl = "http://127.0.0.1/river";
        Outcome<Bundle> shareLink = new Outcome<>();
        host.social.shareContent(host.activity, config, link, shareLink);
        host.answer();
        print("shareContent (link)", shareLink);

        // Same content again with shareType 2, which goes through Messenger.
        link.shareType = 2;
        Outcome<Bundle> shareMessenger = new Outcome<>();
        host.social.shareContent(host.activity, config, link, shareMessenger);
        host.answer();
        print("shareContent (Messenger)", shareMessenger);

        File photo = File.createTempFile("screenshot", ".png");
        photo.deleteOnExit();
        // Writes a few bytes so that the file exists; a missing file makes the share fail.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Outcome<Bundle> shareImage = new Outcome<>();
        host.social.shareImage(host.activity, config, photo.getPath(), shareImage);
        host.answer();
        print("shareImage", shareImage);

        new FacebookWrapper().logPurchaseEvent(host.activity);

        Outcome<Bundle> logout = new Outcome<>();
        // Type 1 logs out and answers without starting an Activity, so nothing needs answering.
        host.auth.login(host.activity, config, 1, logout);
        print("logout", logout);

        Outcome<Bundle[]> afterLogout = new Outcome<>();
        // With no token left, this call is expected to answer a failure from the Graph server.
        host.social.getInGameFriends(host.activity, config, afterLogout);
        print("getInGameFriends after logout", afterLogout.await());

        graph.stop();
    }

    private static void print(String call, Outcome<?> outcome) {
        System.out.println("== " + call + ": " + outcome);
    }
}
