/*
 * Stand-in server (not part of the app): the recording SDK's upload server (upload-server.example).
 * Takes the multipart zip upload and the crash-log upload: checks the parts, unwraps the upload's AES
 * key with the private key that matches the SDK's public key (CryptoUtils), decrypts the file and
 * stores it with the fields sent (tables "uploads" and "crashes"). Also the device-id form request
 * (table "devices").
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class UploadArea {
  private static final String PRIVATE_KEY =
      "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCaG324ebODReiNndzDnHO2SVLexS731faVnTjWUTvY"
      + "uBStKTd3SM9NNjQET+kPs9G4oHw9DKaLgGmxMYbnLUnStIc3fH0qtJA14Q3YUbODXdwydru2UV85jsa7hVWuBMtVq7ym"
      + "5xXXci/fdhKoLglu0VdLdVfNkh8Z/mVAOCtDpf1evnIU4v+8hSXdhJPvMIP+BdZpK/HL08ESbex8g0b/7+eKf9dhG4j6"
      + "hV6WN1Se/hbUtx+wcGa7n/RvcWGTfHE9Fzwv4z0kb5UPd+w7/XF72PkDQVGd/MlWJAzi4EMJQZt4H0kXS0sJvwxvqK+e"
      + "dL5v2p9TmY7cnt4TAFhvkSo3AgMBAAECggEAJmgFjA0glO2+SFT4aPO7zsk1UvmXfAKiAqV9PcRfAuLVnFYyUZMevuJs"
      + "UkrMDbLF6JpufBSECS5GqPdr5H9f75g4PrbSxurbKeJdvfSWpX2l3BnFLGnZLpILqz5OnSDqv/4d9QaQZfI6Rhm6Cpn2"
      + "ldysQc0LxdrNz3+cIkYdWi1ID755p8OEqzH1NbXIcezWm1II3Ih2HJwdcR1qv3JE4BnpQ7IjPr9GpOmC22odjN+193MU"
      + "naQPENUEOxSoj6DYNsD0fbyAIC1JpuSx80rhI3VLml3hDT7+j11O1QfB1n/cO3X2LQuvCrMuNtt7aoWsyQt/FPoUMDJJ"
      + "9nUyePztuQKBgQDL0gMa3sWttO/6QRUYAKR4aUEFhHWae5Kcau35msmtHlj6Fevxf7VcyJpde/E/vfLJ9jtM8d2EhfE5"
      + "WvseDjsPu0OsLcSlPoGs478MNh/D4PzLXiBdfOup4YUGwPv5EkiR54T2AxrvPFBrbpwVHRsltnLuy83LhFS+U19+uOg1"
      + "8wKBgQDBj2NPdvxSALUvgN2LA7vLgRKOHToVt7Kq6ZEpJYONhkMBHdEm7bHi9s9H7wO4Iy717I7ZpS/0jLvFOCcl6ILa"
      + "T7LxCKvZAxuBMO+kSlDns85SW7yKcFgczRII/tH7574brcDHLKxuUqfm/KpTGG2fc+Mqawgy2AoEBoy59Jy3rQKBgHz7"
      + "U9IXRspkyD8Bx6iHRFNd33Q9rEvFeLqXy0OiygZxNIhuBtd4w0KY9CddCCtZE9cKOYTOT1KjO686/f+JJGhaIX4kNpBJ"
      + "iwT0RsN7MPFRNlKSbnBFWNE8K/FfR2OM9Zkaieq9LrgCmSG3mthLl8kBXurVaGViyQBIaadwRVxHAoGAMfIdDzFF1Kco"
      + "GbTn9eoluFJ7Bj7WcSowqVeRxItQkeFWQuB9yszE/Srwu8AaNpallIHRLqooYLM79J0TxP1lXo34P6gcJ+hcXY7SF5Ox"
      + "oshL8gaH9TUeF3h3MekHKDhZXu0L9Jk7eVBM0RbboIuKJf4SXSy3Nd93XiiOgaF0GxUCgYBNQb2jlIhiGFBpN10hTnUD"
      + "3RwKSlUUzzCyUDA/flZ+W7WR5e8IyaF2Ht4GuhXMOV5th2zWa8Qns81bU4uJoNCAWcLk2+OM9nHcTTpeyApXE+Aly28Y"
      + "+Tq2IFYRJweBL9ltCo5SdpLatZhz1e6mYr+l8WNUmPb6SGBbLJH1fFfE9Q==";
  private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

  static void register(StubServer server) {
    Store store = server.store;
    server.route("/resource/api/video/upload/version/zip_new/*", call -> upload(store, "uploads", call, "zipMultipartFile",
        "screenDescription", "screenLengthSeconds", "deviceId", "skey"));
    server.route("/resource/api/crash/upload/*", call -> upload(store, "crashes", call, "crashLogMultipartFile", "version", "skey"));
    server.route("/resource/api/device", call -> {
      String deviceId = call.param("deviceId");
      if (deviceId == null || deviceId.isEmpty()) {
        return Reply.status(400, "missing deviceId");
      }
      JsonObject row = new JsonObject();
      row.addProperty("deviceId", deviceId);
      store.table("devices").put(deviceId, row);
      return Reply.envelope("success", "registered", row);
    });
  }

  /**
   * Checks the fields (multipart text parts or query) and the file part, decrypts the file and
   * stores a row: the fields, the app name (the last path segment), the file's name and its bytes
   * (Base64).
   */
  static Reply upload(Store store, String table, Call call, String filePart, String... fields) throws Exception {
    Map<String, String> names = new HashMap<>();
    Map<String, String> values = new HashMap<>(call.query);
    values.putAll(parts(call, names));
    JsonObject row = new JsonObject();
    for (String field : fields) {
      if (values.get(field) == null) {
        return Reply.status(400, "missing " + field);
      }
      row.addProperty(field, new String(latin1(values.get(field)), StandardCharsets.UTF_8));
    }
    if (values.get(filePart) == null) {
      return Reply.status(400, "missing " + filePart);
    }
    byte[] file = decrypt(values.get("skey"), latin1(values.get(filePart)));
    row.addProperty("name", call.path.substring(call.path.lastIndexOf('/') + 1));
    row.addProperty("fileName", names.get(filePart));
    row.addProperty("file", Base64.getEncoder().encodeToString(file));
    String id = store.nextId();
    store.table(table).put(id, row);
    return Reply.envelope("success", "uploaded", new JsonPrimitive(id));
  }

  /** The multipart parts by name (bytes as Latin-1 text); file names go into fileNames. */
  static Map<String, String> parts(Call call, Map<String, String> fileNames) {
    Map<String, String> parts = new HashMap<>();
    String type = call.header("Content-Type");
    int b = type == null ? -1 : type.indexOf("boundary=");
    if (b < 0) {
      return parts;
    }
    String body = new String(call.bytes, StandardCharsets.ISO_8859_1);
    for (String chunk : body.split(Pattern.quote("--" + type.substring(b + 9)))) {
      int head = chunk.indexOf("\r\n\r\n");
      Matcher m = PART.matcher(head < 0 ? "" : chunk.substring(0, head));
      if (m.find() && chunk.endsWith("\r\n")) {
        parts.put(m.group(1), chunk.substring(head + 4, chunk.length() - 2));
        if (m.group(2) != null) {
          fileNames.put(m.group(1), m.group(2));
        }
      }
    }
    return parts;
  }

  static byte[] latin1(String text) {
    return text.getBytes(StandardCharsets.ISO_8859_1);
  }

  /** Unwraps the URL-safe Base64 key (RSA/OAEP) and decrypts the IV-prefixed AES/CBC body. */
  static byte[] decrypt(String skey, byte[] body) throws Exception {
    PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
    rsa.init(Cipher.DECRYPT_MODE, privateKey);
    byte[] key = rsa.doFinal(Base64.getUrlDecoder().decode(skey));
    Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
    aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(body, 0, 16));
    return aes.doFinal(body, 16, body.length - 16);
  }
}
