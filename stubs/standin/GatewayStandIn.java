// The payment-gateway stand-ins' one switch (PayU's PaymentsActivity, Paytm's transaction): they answer unpaid unless a test's own call sets it.
package standin;

public final class GatewayStandIn {
  private static volatile boolean paid;

  private GatewayStandIn() {
  }

  /** For tests only: true makes the gateway checkouts answer paid, false (the default) unpaid. */
  public static void answerPaid(boolean answer) {
    paid = answer;
  }

  public static boolean paid() {
    return paid;
  }
}
