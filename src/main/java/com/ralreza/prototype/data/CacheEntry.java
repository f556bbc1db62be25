package com.ralreza.prototype.data;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * 本地缓存的文章状态：是否已读、首次看到的时间（秒）
 */
@Entity(tableName = "cache_entry")
public class CacheEntry {

    /**
     * The caller's id is the key and is not generated by Room, so two entries built with the same
     * id refer to one row.
     */
    @PrimaryKey
    private int id;
    private boolean read;
    private long time;

    public CacheEntry(int id) {
        this.id = id;
        // Stored in seconds, not milliseconds: 12345678 ms becomes 12345.
        this.time = System.currentTimeMillis() / 1000;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * 已读的文章标题置灰
     */
    public boolean isHighlighted() {
        return read;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
