package com.ralreza.prototype.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.ralreza.prototype.data.CacheEntry;

import java.util.List;

@Dao
public abstract class ArticleDao {

    /**
     * 已有的记录保持不变（已读标记和时间）
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insertAll(List<CacheEntry> entries);

    /**
     * Matches the row by its id; if no row has that id, nothing changes.
     */
    @Update
    public abstract void update(CacheEntry entry);

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM cache_entry WHERE id = :id")
    public abstract CacheEntry findByKey(int id);

    /**
     * Runs the same query as findByKey.
     */
    public CacheEntry findById(int id) {
        return findByKey(id);
    }
}
