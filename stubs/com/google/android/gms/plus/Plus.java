// Stands for Play services' Google+ entry: there is no Google+ profile, so no current person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
  public static final Api API = new Api();
  public static final People PeopleApi = new People();

  private Plus() {
  }

  public static final class People {
    public Person getCurrentPerson(GoogleApiClient client) {
      return null;
    }
  }
}
