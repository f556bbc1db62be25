package com.ralreza.library.storage.impl;

import android.content.Context;

import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * {@link KeyValueStore} that keeps each value as a Java-serialized file in the app's files dir,
 * under a directory per store version (a new version starts empty).
 */
public class KeyValueStoreImpl implements KeyValueStore {

    private final File dir;

    public KeyValueStoreImpl(Context context, int version) {
        // The directory is made on the first put. Directories of other versions are not touched
        // here.
        this.dir = new File(context.getFilesDir(), "kv_store_" + version);
    }

    @Override
    public synchronized Object get(String key) {
        // Files are named by the MD5 hex of the key, so any string works as a key. key must not be
        // null.
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A file that cannot be read or deserialized reads as missing.
            return null;
        }
    }

    @Override
    public synchronized boolean put(String key, Object value) {
        File file = fileOf(key);
        if (value == null) {
            // Removing a key that is not stored counts as success.
            return !file.exists() || file.delete();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // Overwrites in place. On a write error the partial file is deleted, so the key then reads
        // as absent.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    private File fileOf(String key) {
        return new File(dir, Md5Utils.md5(key));
    }
}
