// Stands for PayU's PayuConstants: the request code, environment, payment modes and web-service commands the app names.
package com.payu.india.Payu;

public interface PayuConstants {
  int PAYU_REQUEST_CODE = 100;
  int PRODUCTION_ENV = 0;
  String CC = "CC";
  String NB = "NB";
  String DEFAULT = "default";
  String VAS_FOR_MOBILE_SDK = "vas_for_mobile_sdk";
  String PAYMENT_RELATED_DETAILS_FOR_MOBILE_SDK = "payment_related_details_for_mobile_sdk";
}
