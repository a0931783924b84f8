// Stands for Facebook's GraphResponse: the reply to a Graph request (its JSON goes to the callback).
package com.facebook;

public final class GraphResponse {
  GraphResponse() {
  }
}
