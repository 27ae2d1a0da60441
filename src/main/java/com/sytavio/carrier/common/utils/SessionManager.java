/*
 * Holds the logged-in session (user, uid and token) in memory and mirrors each change to
 * CacheUtils under the keys "user", "uid" and "token". The single instance reads those keys once,
 * when the class is first used. Changes made later directly in storage are not seen.
 */
package com.sytavio.carrier.common.utils;

import android.text.TextUtils;

import com.sytavio.carrier.components.account.bean.User;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    private User user;
    private String uid;
    private String token;

    private SessionManager() {
        loadFromStorage();
    }

    public static SessionManager getInstance() {
        return instance;
    }

    private void loadFromStorage() {
        user = (User) CacheUtils.getObject("user");
        uid = CacheUtils.getString("uid", null);
        token = CacheUtils.getString("token", null);
    }

    /**
     * A null user is ignored, so clear() is the way to drop the stored user.
     */
    public void setUser(User user) {
        if (user == null) return;

        this.user = user;
        CacheUtils.putObject("user", user);
    }

    public void setUid(String uid) {
        this.uid = uid;
        CacheUtils.putString("uid", uid);
    }

    /**
     * Resets the in-memory fields and removes all three stored keys, after which isLoggedIn
     * returns false.
     */
    public void clear() {
        uid = null;
        user = null;
        token = null;

        CacheUtils.remove("token");
        CacheUtils.remove("uid");
        CacheUtils.remove("user");
    }

    public void setToken(String token) {
        this.token = token;
        CacheUtils.putString("token", token);
    }

    public User getUser() {
        return user;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    /**
     * All three parts must be present; a user with an empty token or uid counts as logged out.
     */
    public boolean isLoggedIn() {
        return getUser() != null
                && !TextUtils.isEmpty(getToken())
                && !TextUtils.isEmpty(getUid());
    }

    public String getManagerPhone() {
        if (user == null) return "";
        // An operator type of 10 selects the Ct manager fields, and any other value selects the Cd
        // ones. Returns "" when no user is loaded.
        return user.getCarrierOperatorType() == 10
                ? user.getCtMgrPhone()
                : user.getCdMgrPhone();
    }

    public String getManagerName() {
        if (user == null) return "";
        return user.getCarrierOperatorType() == 10
                ? user.getCtMgrName()
                : user.getCdMgrName();
    }
}
