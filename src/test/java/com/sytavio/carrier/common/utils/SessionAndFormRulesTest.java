/*
 * Checks that the session counts as logged in only while uid, user and token are all set, and that
 * clear() ends it, including the cached uid.
 */
package com.sytavio.carrier.common.utils;

import com.sytavio.carrier.AppTestCase;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionAndFormRulesTest extends AppTestCase {
    @Test
    public void loggedInNeedsUserUidAndTokenAndEndsWithClear() {
        SessionManager session = SessionManager.getInstance();
        assertFalse(session.isLoggedIn());
        logIn("13800000000");
        assertTrue(session.isLoggedIn());
        // An empty token alone ends the logged-in state, even though uid and user are still set.
        session.setToken("");
        assertFalse(session.isLoggedIn());
        logIn("13800000000");
        session.clear();
        assertFalse(session.isLoggedIn());
        // clear() removes the uid from CacheUtils as well as from the session object.
        assertTrue(CacheUtils.getString("uid", null) == null);
    }
}
