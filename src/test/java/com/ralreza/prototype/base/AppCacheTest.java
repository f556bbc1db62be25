package com.ralreza.prototype.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.prototype.data.proto.UserMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {

    @Test
    public void loggedInFromTheSavedUserUntilTheLoginIsCleared() {
        // A fresh store on the test's Application, so the cache starts with no login.
        AppCache cache = new AppCache(new KeyValueStoreImpl(RuntimeEnvironment.getApplication(), 1));
        assertFalse(cache.isLoggedIn());

        cache.setLoginUser(UserMessages.UserInfo.newBuilder().setUid(10001).build());
        cache.setAuthToken("5d9fb046e8ec6920");
        cache.setLoginUserMetaData(new byte[]{8, 1});
        // Logged in once the user, token and metadata are saved.
        assertTrue(cache.isLoggedIn());

        // Clearing the login drops the token and metadata too.
        assertTrue(cache.clearLoginUser());
        assertFalse(cache.isLoggedIn());
        assertNull(cache.getAuthToken());
        assertNull(cache.getLoginUserMetaData());
    }
}
