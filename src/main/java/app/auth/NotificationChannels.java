/*
 * Static one-line helpers over platform calls. They look up and build two notification channels by
 * fixed id, enable StrictMode unbuffered-I/O detection, create a NoSuchFileException, delete a
 * file and create a ThreadLocal.
 */
package app.auth;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.StrictMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

import threading.InitialValueSupplier;

public abstract class NotificationChannels {
    public static NotificationChannel getAvailabilityChannel(NotificationManager notifMgr) {
        // Returns null when no channel with this id has been created yet.
        return notifMgr.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The channel only takes effect once
        // it is passed to createNotificationChannel.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager notifMgr) {
        return notifMgr.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        // Importance 3 is IMPORTANCE_DEFAULT, one level below the availability channel.
        return new NotificationChannel("fcm_fallback_notification_channel", name, 3);
    }

    public static void noop() {
    }

    public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static NoSuchFileException noSuchFileException(String path) {
        return new NoSuchFileException(path);
    }

    public static void deleteFileIfExists(Path path) throws IOException {
        // A missing file is not an error; a non-empty directory throws DirectoryNotEmptyException.
        Files.deleteIfExists(path);
    }

    public static void initThreadLocal(InitialValueSupplier supplier) {
        ThreadLocal.withInitial(supplier);
    }
}
