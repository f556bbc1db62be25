package com.ralreza.prototype.data.dao;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;

import com.ralreza.prototype.data.CacheEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HLDatabaseTest {

    /**
     * The database lives in memory, so each test instance gets an empty one. Main-thread queries
     * are allowed because the DAO calls below run straight on the test thread.
     */
    private final HLDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HLDatabase.class)
            .allowMainThreadQueries().build();

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void keepsTheReadMarkWhenTheListIsLoadedAgain() {
        // the list presenters store every article they load, the list marks one read
        database.articleDao().insertAll(Arrays.asList(new CacheEntry(1), new CacheEntry(2)));
        CacheEntry entry = database.getArticleDao().findByKey(1);
        entry.setRead(true);
        database.getArticleDao().update(entry);
        // Key 1 is inserted a second time after it was marked. The insert must keep the flag set
        // above rather than bring back a fresh row.
        database.articleDao().insertAll(Collections.singletonList(new CacheEntry(1)));

        assertTrue(database.cacheEntryDao().findById(1).isHighlighted());
        assertFalse(database.cacheEntryDao().findById(2).isHighlighted());
        // Key 3 was never inserted, so the lookup gives null rather than a default row.
        assertNull(database.cacheEntryDao().findById(3));
    }
}
