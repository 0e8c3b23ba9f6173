// Stand-in for the Facebook Android SDK (see README): keeps, per request code, the callback that a login or
// a dialog registered, and hands it the stand-in Facebook app's answer once.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {

    /**
     * Reads the result out of the stand-in app's answer, or throws the error that the answer holds.
     */
    public interface Answer<RESULT> {
        RESULT read(Intent data);
    }

    private final Map<Integer, Delivery<?>> deliveries = new HashMap<>();

    public synchronized <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, Answer<RESULT> answer) {
        deliveries.put(requestCode, new Delivery<>(callback, answer));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Delivery<?> delivery;
        synchronized (this) {
            delivery = deliveries.remove(requestCode);
        }
        if (delivery == null) {
            return false;
        }
        delivery.deliver(resultCode, data);
        return true;
    }

    private static class Delivery<RESULT> {
        private final FacebookCallback<RESULT> callback;
        private final Answer<RESULT> answer;

        Delivery(FacebookCallback<RESULT> callback, Answer<RESULT> answer) {
            this.callback = callback;
            this.answer = answer;
        }

        void deliver(int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            RESULT result;
            try {
                result = answer.read(data);
            } catch (FacebookException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(result);
        }
    }
}
