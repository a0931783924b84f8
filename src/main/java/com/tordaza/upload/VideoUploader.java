package com.tordaza.upload;

import android.content.Context;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.tordaza.upload.model.UploadFileType;
import com.tordaza.upload2.UploadBatch;
import com.tordaza.upload2.UploadItem;
import com.tordaza.utilities.AppLogger;
import com.tordaza.utilities.CryptoUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Process-wide singleton that owns the request queue and removes uploaded files afterwards.
 */
public class VideoUploader {

    static final String LOG_TAG = VideoUploader.class.getSimpleName();
    private static VideoUploader instance;
    public final Context context;
    private RequestQueue requestQueue;

    private VideoUploader(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation; the context from the first call is kept for every later call.
     */
    public static VideoUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoUploader.class) {
                if (instance == null) {
                    instance = new VideoUploader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the file, then its parent, which succeeds only if the parent is left empty; a null
     * path does nothing.
     */
    static void deleteFileAndParent(String path) {
        if (path != null) {
            File file = new File(path);
            File parent = file.getParentFile();
            StringBuilder sb;
            if (file.exists()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(file.getName());
                sb2.append(" deleted = ");
                // delete is called a second time at the StringBuilder below, and that call returns
                // false once the first has succeeded.
                sb2.append(file.delete());
                AppLogger.log(Level.INFO, sb2.toString());
                StringBuilder sb5 = new StringBuilder();
                sb5.append(file.getName());
                sb5.append("deleted = ");
                sb5.append(file.delete());
            } else {
                sb = new StringBuilder();
                sb.append(path);
                sb.append(" does not exists");
            }
            // A missing parent stops the method early.
            if (parent == null || !parent.exists()) {
                sb = new StringBuilder();
                sb.append(path);
                sb.append(" does not exists");
                return;
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append(" deleted = ");
            sb3.append(parent.delete());
            AppLogger.log(Level.INFO, sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(file.getName());
            sb4.append("deleted = ");
            sb4.append(parent.delete());
        }
    }

    /**
     * Removes every item in the batch, then the folder that holds the first item.
     */
    static void deleteUploadFiles(UploadBatch batch) {
        if (batch != null) {
            StringBuilder sb;
            AppLogger.log(Level.INFO, "deleting files from device...");

            File parentFile = null;
            List<UploadItem> uploadItems = batch.files;
            // An empty list leaves parentFile null, so no folder delete is tried.
            if (uploadItems.size() > 0) {
                parentFile = new File(uploadItems.get(0).path).getParentFile();
            }
            for (UploadItem f : uploadItems) {
                String path = f.path;

                if (path != null) {
                    File file = new File(path);
                    StringBuilder sb2;
                    if (file.exists()) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("deleted = ");
                        sb3.append(file.delete());
                        AppLogger.log(Level.INFO, sb3.toString());

                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(file.getName());
                        sb4.append("deleted = ");
                        sb4.append(file.delete());
                    } else {
                        sb2 = new StringBuilder();
                        sb2.append(path);
                        sb2.append(" does not exists");
                    }
                }
            }
            boolean deleted = false;
            if (parentFile != null) {
                // This fails if items from other folders, or other files, are still in the folder.
                deleted = parentFile.delete();
            }
            sb = new StringBuilder();
            sb.append("parent folder deleted : ");
            sb.append(deleted);
        }
    }

     /**
      * Returns null if TLS setup fails, and the error is swallowed.
      */
     static SSLSocketFactory createTlsSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sc.init(null, null, new SecureRandom());
            ssf = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        } catch (KeyManagementException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        return ssf;
    }


    /**
     * Only the first screenshot item is uploaded; if there is none, path stays null.
     */
    public final void uploadRecording(UploadBatch batch) throws java.io.IOException {
        String path = null;
        Iterator<UploadItem> it = batch.files.iterator();
        while (it.hasNext()) {
            UploadItem f = it.next();
            if (f.fileType == UploadFileType.USER_SCREEN_SHOTS) {
                path = f.path;
                break;
            }
        }
        String versionEndpoint = "/version/zip_new/";
        StringBuilder sb = new StringBuilder();
        sb.append("https://upload-server.example");
        sb.append("/");
        sb.append("resource");
        sb.append("/");
        sb.append("api");
        sb.append("/");
        sb.append("video");
        sb.append("/");
        // For example, a batch named "abc" gives a URL ending in "upload/version/zip_new/abc".
        final String concat = sb.append("upload").append(versionEndpoint).append(batch.name).toString();
        final String zipFileName = batch.zipFileName;
        AppLogger.log(Level.INFO, "file - " + zipFileName + "; Duration - " + batch.label);
        byte[] fileInBytes = new byte[0];
        // On a read error the body stays an empty array, and that empty data is still encrypted
        // and sent.
        try (RandomAccessFile f2 = new RandomAccessFile(path, "r")) {
            // The cast to int limits files to about 2 GB.
            fileInBytes = new byte[((int) f2.length())];
            f2.readFully(fileInBytes);
        } catch (Exception e) {
            e.getMessage();
        }
        // A new key is made for each upload; only its encrypted form leaves the device.
        byte[] k = CryptoUtils.generateKey();
        byte[] en = CryptoUtils.encrypt(k, fileInBytes);

        // the encrypted key is sent as "skey", URL-safe Base64 on one line
        batch.description = Base64.encodeToString(CryptoUtils.encryptKey(k), Base64.URL_SAFE | Base64.NO_WRAP);
        ZipUploadRequest requestOne = new ZipUploadRequest(this, concat, new UploadSuccessListener(this, batch), new UploadErrorListener(this, batch), zipFileName, en, batch);
        AppLogger.log(Level.INFO, "request added to queue");
        addToQueue(requestOne);

    }

    /**
     * Reads the crash log, encrypts it with a new key and posts it; the wrapped key, app name and
     * version go in the URL.
     */
    public final void uploadCrashData(String filePath, String name, String version) {
        byte[] log = new byte[0];
        try (RandomAccessFile f = new RandomAccessFile(filePath, "r")) {
            log = new byte[((int) f.length())];
            f.readFully(log);
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Error reading crash log: " + e.getMessage());
        }
        byte[] k = CryptoUtils.generateKey();
        String url = "https://upload-server.example/resource/api/crash/upload/" + name + "?version=" + version
                + "&skey=" + Base64.encodeToString(CryptoUtils.encryptKey(k), Base64.URL_SAFE | Base64.NO_WRAP);
        addToQueue(new UploadRequest(this, url, new CrashUploadSuccessListener(this, filePath),
                new CrashUploadErrorListener(this, filePath), new File(filePath).getName(), CryptoUtils.encrypt(k, log)));
    }

    /**
     * The queue is built on first use with a disk cache in the "volley" cache folder, then
     * started; this check is not synchronized.
     */
    public final <T> void addToQueue(Request<T> request) {
        if (requestQueue == null) {
            UploadHttpStack stack = new UploadHttpStack(this);
            File cacheDir = new File(context.getCacheDir(), "volley");
            BasicNetwork network = new BasicNetwork(stack);
            DiskBasedCache cache = new DiskBasedCache(cacheDir);
            RequestQueue queue = new RequestQueue(cache, network);
            queue.start();
            this.requestQueue = queue;
        }
        requestQueue.add(request);
    }

}
