// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): a purchase event.
package cn.jiguang.analytics.android.api;

public class PurchaseEvent extends Event {
    public PurchaseEvent(String goodsId, String goodsName, double price, boolean success,
                         Currency currency, String goodsType, int quantity) {
        super("purchase:" + success, goodsId);
        addKeyValue("goodsName", goodsName);
        addKeyValue("price", price + "");
        addKeyValue("currency", currency + "");
        addKeyValue("goodsType", goodsType);
        addKeyValue("quantity", quantity + "");
    }
}
