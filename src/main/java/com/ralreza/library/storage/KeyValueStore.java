package com.ralreza.library.storage;

/**
 * Persistent key-value store for {@link java.io.Serializable} values.
 */
public interface KeyValueStore {

    /**
     * @return the stored value, or null when there is none
     */
    Object get(String key);

    /**
     * Stores a Serializable value; null removes the key.
     *
     * @return true when the value was written
     */
    boolean put(String key, Object value);
}
