// Stand-in for the Facebook Android SDK (see README).
package com.facebook.share.model;

import android.os.Bundle;

public final class GameRequestContent extends ShareModel {
    public static final String TO = "to";

    /**
     * Only SEND here; the SDK's ActionType also has ASKFOR and TURN.
     */
    public enum ActionType {
        SEND
    }

    private GameRequestContent(Bundle params) {
        super(params);
    }

    public static class Builder {
        private final Bundle params = new Bundle();

        public Builder setTo(String to) {
            params.putString(TO, to);
            return this;
        }

        public Builder setTitle(String title) {
            params.putString("title", title);
            return this;
        }

        public Builder setMessage(String message) {
            params.putString("message", message);
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            params.putString("action_type", actionType.name());
            return this;
        }

        public Builder setObjectId(String objectId) {
            params.putString("object_id", objectId);
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(params);
        }
    }
}
