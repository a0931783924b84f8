package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Disk cache of responses keyed by URL: one file per key under the cache dir, holding the key,
 * status, time, headers and body.
 */
public class CacheStore {

    private final File dir;

    private CacheStore(Context context) {
        dir = new File(context.getCacheDir(), "webengage_http");
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    private File fileFor(String key) {
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes()).toString());
    }

    /** The stored entry, or an empty (unsuccessful) response when there is none. */
    public Response read(String key) {
        ResponseBuilder builder = new ResponseBuilder().setCacheKey(key);
        try (DataInputStream in = new DataInputStream(new FileInputStream(fileFor(key)))) {
            if (!key.equals(in.readUTF())) {
                return builder.build();
            }
            builder.setStatusCode(in.readInt()).setTimestamp(in.readLong());
            Map<String, List<String>> headers = new HashMap<>();
            for (int i = in.readInt(); i > 0; i--) {
                String name = in.readUTF();
                List<String> values = new ArrayList<>();
                for (int j = in.readInt(); j > 0; j--) {
                    values.add(in.readUTF());
                }
                headers.put(name, values);
            }
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return builder.setHeaders(headers).setStream(new ByteArrayInputStream(body)).build();
        } catch (IOException e) {
            return builder.build();
        }
    }

    /** Reads the response's body, stores the entry and returns the body. */
    public byte[] write(Response response) {
        byte[] body;
        try (InputStream stream = response.getStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            body = bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        dir.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(response.getCacheKey())))) {
            out.writeUTF(response.getCacheKey());
            out.writeInt(response.getStatusCode());
            out.writeLong(response.getTimestamp());
            Map<String, List<String>> headers = response.getHeaders() == null ? new HashMap<String, List<String>>() : response.getHeaders();
            out.writeInt(headers.size());
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeInt(header.getValue().size());
                for (String value : header.getValue()) {
                    out.writeUTF(value);
                }
            }
            out.writeInt(body.length);
            out.write(body);
        } catch (IOException e) {
            // Not cached; the caller still gets the body.
        }
        return body;
    }
}
