package com.zenmemex.utils;

/**
 * Values the app compares against the backend's answers.
 */
public class Constants {

    /**
     * Types of the notifications and pushes the backend sends; the name is the type's text.
     */
    public enum NotificationType {
        Friend_request, accept_request, friend_accept, following, sent_message, add_post,
        post_like, post_share, post_comment, onlinePlayer
    }

    /**
     * Membership plans, by the plan id the backend uses.
     */
    public enum UserType {
        STANDARD(1), PRIORITY(2), EXCLSIVE(3);

        private final long value;

        UserType(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }
}
