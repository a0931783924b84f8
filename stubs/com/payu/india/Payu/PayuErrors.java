// Stands for PayU's PayuErrors: the code of a call without error (any other code is an error).
package com.payu.india.Payu;

public interface PayuErrors {
  int NO_ERROR = 0;
}
