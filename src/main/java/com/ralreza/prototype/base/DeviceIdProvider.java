package com.ralreza.prototype.base;

import android.content.Context;

import com.ralreza.library.storage.KeyValueStore2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The app's own device id: a UUID made on the first run and kept in a file. While the id is new (until it is asked
 * for again), a marker file says so (the launch is reported as an install).
 */
public class DeviceIdProvider {
    private final File idFile;
    private final File markerFile;
    private String deviceId;

    public DeviceIdProvider(Context context, KeyValueStore2 prefs) {
        this.idFile = new File(context.getFilesDir(), "device_id");
        this.markerFile = new File(context.getFilesDir(), "device_id_new");
    }

    public synchronized String getDeviceId() {
        if (deviceId != null) {
            markerFile.delete();
            return deviceId;
        }
        try {
            if (idFile.exists()) {
                deviceId = new String(Files.readAllBytes(idFile.toPath()), StandardCharsets.UTF_8);
                markerFile.delete();
            } else {
                String id = UUID.randomUUID().toString();
                write(idFile, id);
                write(markerFile, id);
                deviceId = id;
            }
        } catch (IOException e) {
            return null;
        }
        return deviceId;
    }

    public boolean hasMarkerFile() {
        return markerFile.exists();
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
