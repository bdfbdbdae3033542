/*
 * Fetches a file whose expected MD5 is known, first from a DiskLruCache keyed by that hash and
 * otherwise over HTTP, then checks the file against the hash and recurses with a smaller retry
 * count on a mismatch. The cache lives on the DeviceIdProvider singleton and is opened lazily by
 * the first download. reportEvent builds a JSON event with device, package and version fields,
 * encrypts it and sends it to the host and port held by DeviceIdProvider; reportEventAsync runs
 * the same call off the caller's thread.
 */
package com.dralarix.plugin;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class AdDownloader implements PluginConstants {

    /**
     * Downloads a file, using the disk cache when possible, and retries while its MD5 does not match
     */
    public static IntHolder downloadWithRetry(String downloadUrl, String md5Hash, File targetFile, int retryCount) {
        // result.value ends as 200 on an MD5 match, -1 when retries run out, or -2 when an
        // exception escapes the main body; retryCount 2 allows up to three attempts before -1.
        IntHolder result = new IntHolder();
        DeviceIdProvider provider = DeviceIdProvider.getInstance();
        if (provider.cacheStore == null) {
            try {
                File cacheDir = CacheDirs.getCacheSubDir(provider.getContext());
                if (!cacheDir.exists() || cacheDir.isFile()) {
                    cacheDir.mkdirs();
                }
                // Opened with version 0, one value per entry and a 100 MiB limit; if opening
                // fails, cacheStore stays null, this download bypasses the cache and the next call
                // tries to open it again.
                provider.cacheStore = DiskLruCache.open(cacheDir, 0, 1, 104857600L);
            } catch (Exception ignored) {
            }
        }
        DiskLruCache cache = provider.cacheStore;
        try {
            boolean cached = false;
            if (cache != null) {
                // A cache hit copies stored value 0 into targetFile and skips the network; the
                // copy is still MD5-checked below, so a corrupt entry is removed and the download
                // retried.
                DiskCacheSnapshot snapshot = cache.get(md5Hash);
                if (snapshot != null) {
                    // Both streams are closed also when the copy fails.
                    try (InputStream inputStream = snapshot.inputs[0];
                         FileOutputStream fileOut = new FileOutputStream(targetFile)) {
                        byte[] buf = new byte[8192];
                        int readBytes;
                        while ((readBytes = inputStream.read(buf, 0, buf.length)) > 0) {
                            fileOut.write(buf, 0, readBytes);
                        }
                        fileOut.flush();
                    }
                    cached = true;
                }
            }
            if (!cached) {
                URL url = new URL(downloadUrl);
                String host = url.getHost();
                int port = url.getPort();
                // Only host, port and path are taken from the URL, so a query string is not passed
                // to HttpRequest.
                String path = url.getPath();
                HttpRequest httpRequest = null;
                try {
                    httpRequest = new HttpRequest(host, port, path, 0);
                    httpRequest.connectTimeout = 20000;
                    httpRequest.readTimeout = 30000;
                    // On any status other than 200 nothing is written, and the MD5 check below
                    // runs on whatever targetFile then holds.
                    if (httpRequest.readResponseCode() == 200) {
                        FileOutputStream fileOut = new FileOutputStream(targetFile);
                        if (cache == null) {
                            httpRequest.copyTo(fileOut);
                        } else {
                            DiskCacheEditor editor = cache.edit(md5Hash);
                            // With a cache, one pass writes the response to both the cache entry
                            // and targetFile; the entry is committed and the cache flushed only
                            // after the copy returns.
                            httpRequest.copyTo(editor.openOutput(0), fileOut);
                            editor.commit();
                            cache.flush();
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (httpRequest != null) {
                        httpRequest.close();
                    }
                }
            }
            // Network and write failures are swallowed above, so this comparison still runs and
            // can lead to a retry.
            String fileMd5 = FileMd5Util.computeMd5(targetFile);
            if (md5Hash.equals(fileMd5)) {
                result.value = 200;
            } else if (retryCount > 0) {
                // Before a retry, the mismatched entry is removed, the cache trimmed and its
                // journal flushed under the cache lock, and targetFile deleted, so the next
                // attempt cannot be served the same bad bytes.
                if (cache != null) {
                    cache.remove(md5Hash);
                    synchronized (cache) {
                        cache.ensureOpen();
                        cache.trimToSize();
                        cache.journalWriter.flush();
                    }
                }
                CacheDirs.deleteRecursively(targetFile);
                // The retry's holder replaces this one, so the value returned is that of the last
                // attempt.
                result = downloadWithRetry(downloadUrl, md5Hash, targetFile, retryCount - 1);
            } else {
                result.value = -1;
            }
        } catch (Exception e) {
            result.value = -2;
        }
        return result;
    }

    /**
     * Reports an event to the event endpoint synchronously
     */
    public static void reportEvent(int eventType, String description) {
        HttpRequest httpRequest = null;
        Context context = DeviceIdProvider.getInstance().getContext();
        try {
            JsonObject json = new JsonObject();
            json.put(KEY_DEVICE_ID, DeviceIdProvider.getInstance().getDeviceId());
            json.put(KEY_PREF, DeviceIdProvider.getInstance().prefKey);
            json.put(KEY_EVENT_TYPE, eventType);
            json.put(KEY_IMEI, DeviceHardwareInfo.getImei(context));
            json.put(KEY_VERSION, 3011);
            json.put(KEY_PACKAGE_NAME, context.getPackageName());
            if (description != null) {
                json.put(KEY_DESCRIPTION, description);
            }
            // The JSON text is encrypted before sending; on a 200 the response body is read but
            // its content is not used.
            String encoded = AdUtils.encryptWithRandomSalt(json.toString());
            HttpRequest request = HttpRequest.create(
                    DeviceIdProvider.getInstance().serverHost,
                    DeviceIdProvider.getInstance().serverPort,
                    REPORT_PATH);
            request.connectTimeout = 20000;
            request.readTimeout = 30000;
            httpRequest = request.send(encoded);
            if (httpRequest.readResponseCode() == 200) {
                httpRequest.readString();
            }
        } catch (Exception ignored) {
        } finally {
            if (httpRequest != null) {
                httpRequest.close();
            }
        }
    }

    /**
     * Reports an event to the event endpoint asynchronously
     */
    public static void reportEventAsync(int eventType, String description) {
        // AsyncTask.execute uses the shared serial executor, so queued reports go out one at a
        // time while the caller returns at once.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AdDownloader.reportEvent(eventType, description);
            }
        });
    }
}
