// The one account the Facebook login and Google sign-in stand-ins sign in, read from standin-account.properties.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class StandInAccount {
  public static final String ID;
  public static final String NAME;
  public static final String EMAIL;

  static {
    Properties account = new Properties();
    try (InputStream in = StandInAccount.class.getResourceAsStream("/standin-account.properties")) {
      account.load(in);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    ID = account.getProperty("id");
    NAME = account.getProperty("name");
    EMAIL = account.getProperty("email");
  }

  private StandInAccount() {
  }
}
