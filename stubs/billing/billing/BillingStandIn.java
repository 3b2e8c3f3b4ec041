// Stand-in for the payment service behind PayActivity: no payment can be made here, so it always
// answers unpaid. Only a test's own call to setAnswerPaidForTest may make it answer paid.
package billing;

public class BillingStandIn {

    public interface PayCallback {
        void onResult(boolean paid, String msg);
    }

    private static boolean answerPaid;

    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(String productCode, int price, PayCallback callback) {
        callback.onResult(answerPaid, answerPaid ? "支付成功" : "支付未完成：支付服务暂不可用");
    }
}
