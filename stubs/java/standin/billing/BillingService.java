// Stands in for the payment service (the billing SDK) that PayDialog hands a recharge order to.
// It answers unpaid; only a test's own call to setPaid may make it answer paid.
package standin.billing;

public class BillingService {

    private static boolean paid;

    /** Tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Pays the order; returns whether it was paid. */
    public static boolean pay(String orderId, double price) {
        return paid;
    }
}
