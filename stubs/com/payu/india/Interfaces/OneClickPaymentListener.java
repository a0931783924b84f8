// Stands for PayU's OneClickPaymentListener: the merchant's store of one-click card hashes.
package com.payu.india.Interfaces;

import java.util.HashMap;

public interface OneClickPaymentListener {
  void saveOneClickHash(String cardToken, String merchantHash);

  HashMap<String, String> getAllOneClickHash(String userCredentials);

  void deleteOneClickHash(String cardToken, String merchantHash);

  void getOneClickHash(String cardToken, String merchantKey, String userCredentials);
}
