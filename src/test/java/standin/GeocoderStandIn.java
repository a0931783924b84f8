// Stands for the device's geocoding service behind android.location.Geocoder (on a phone, Google's
// backend): a reverse look-up asks maps.googleapis.com, which the stand-in server answers from its
// seed localities. Robolectric's own Geocoder answers nothing. Registered in robolectric.properties.
package standin;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class GeocoderStandIn {

  @Implementation
  protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
    JsonObject reply;
    try (Reader in = new InputStreamReader(new URL("https://maps.googleapis.com/maps/api/geocode/json?latlng="
        + latitude + "," + longitude).openStream(), StandardCharsets.UTF_8)) {
      reply = JsonParser.parseReader(in).getAsJsonObject();
    }
    List<Address> addresses = new ArrayList<>();
    for (JsonElement e : reply.getAsJsonArray("results")) {
      if (addresses.size() == maxResults) {
        break;
      }
      JsonObject result = e.getAsJsonObject();
      JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
      Address address = new Address(Locale.getDefault());
      address.setAddressLine(0, result.get("formatted_address").getAsString());
      address.setLatitude(location.get("lat").getAsDouble());
      address.setLongitude(location.get("lng").getAsDouble());
      for (JsonElement p : result.getAsJsonArray("address_components")) {
        JsonObject part = p.getAsJsonObject();
        String types = part.get("types").toString();
        String name = part.get("long_name").getAsString();
        if (types.contains("\"sublocality\"")) {
          address.setSubLocality(name);
        } else if (types.contains("\"locality\"")) {
          address.setLocality(name);
        } else if (types.contains("\"administrative_area_level_1\"")) {
          address.setAdminArea(name);
        } else if (types.contains("\"postal_code\"")) {
          address.setPostalCode(name);
        } else if (types.contains("\"country\"")) {
          address.setCountryName(name);
          address.setCountryCode(part.get("short_name").getAsString());
        }
      }
      addresses.add(address);
    }
    return addresses;
  }
}
