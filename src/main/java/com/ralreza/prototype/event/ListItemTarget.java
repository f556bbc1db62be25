package com.ralreza.prototype.event;

import android.net.Uri;

import com.ralreza.prototype.data.proto.UserMessages.UserInfo;

/**
 * A change of the user posted on the event bus; subscribers tell the kinds apart by {@link #getType()}:
 * 3 the user's data changed, 4 login state changed (logged in, out or expired), 5 the balance changed,
 * 6 a new avatar image was cropped.
 */
public class ListItemTarget {
    /**
     * Each factory sets exactly one type; user is set only for 4 and 5, uri only for 6, the rest
     * stay null.
     */
    private final int type;
    private final UserInfo user;
    private final Uri uri;

    private ListItemTarget(int type, UserInfo user, Uri uri) {
        this.type = type;
        this.user = user;
        this.uri = uri;
    }

    public static ListItemTarget ofNone() {
        // Type 3 carries neither user nor uri.
        return new ListItemTarget(3, null, null);
    }

    public static ListItemTarget ofItem(UserInfo user) {
        return new ListItemTarget(4, user, null);
    }

    public static ListItemTarget ofItemList(UserInfo user) {
        return new ListItemTarget(5, user, null);
    }

    public static ListItemTarget ofUri(Uri uri) {
        return new ListItemTarget(6, null, uri);
    }

    public int getType() {
        return type;
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Returns the same field as getUser.
     */
    public UserInfo getUserInfo() {
        return user;
    }

    public Uri getUri() {
        return uri;
    }
}
