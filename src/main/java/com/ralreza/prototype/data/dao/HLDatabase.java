package com.ralreza.prototype.data.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.ralreza.prototype.data.CacheEntry;

/**
 * Changing CacheEntry's columns requires raising version, or Room fails when it opens the
 * database.
 */
@Database(entities = {CacheEntry.class}, version = 1, exportSchema = false)
public abstract class HLDatabase extends RoomDatabase {

    public abstract ArticleDao articleDao();

    // Both accessors return the same articleDao().
    public ArticleDao getArticleDao() {
        return articleDao();
    }

    public ArticleDao cacheEntryDao() {
        return articleDao();
    }
}
