// Stands for PayU's MerchantWebService: one web-service call (merchant key, command, its variables, hash).
package com.payu.india.Model;

public class MerchantWebService {
  String key;
  String command;
  String var1;
  String var2;
  String hash;

  public void setKey(String key) { this.key = key; }
  public void setCommand(String command) { this.command = command; }
  public void setVar1(String var1) { this.var1 = var1; }
  public void setVar2(String var2) { this.var2 = var2; }
  public void setHash(String hash) { this.hash = hash; }

  /** The call as post data (for MerchantWebServicePostParams). */
  public String[] fields() {
    return new String[] {"key", key, "command", command, "var1", var1, "var2", var2, "hash", hash};
  }
}
