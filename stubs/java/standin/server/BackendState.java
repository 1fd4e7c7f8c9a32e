// Stands in for the app's back-end server: the account, address, box, float, store and recharge state it keeps.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory state seeded from the data file; {@link #answer} computes each endpoint's "data" from
 * the request and the state. Strings in answers that begin with "files/" become URLs on this server.
 */
class BackendState {
    /** A refused request: answered with code 102 and this message. */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final String[] ADDRESS_FIELDS = {"name", "phone", "province", "city", "district", "address"};

    private final JSONObject data;
    private final String baseUrl;
    private final JSONObject user;
    private final JSONArray addresses;
    private final JSONObject box;
    private final JSONObject mail;
    private final JSONObject floats;
    private final JSONObject recharge;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private long boxNextChanceAt;
    private final long cheapenEndsAt;
    private int boxesOpened;
    private int serial;

    BackendState(JSONObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        user = data.getJSONObject("user");
        addresses = data.getJSONArray("addresses");
        box = data.getJSONObject("box");
        mail = data.getJSONObject("mail");
        floats = data.getJSONObject("floats");
        recharge = data.getJSONObject("recharge");
        long now = System.currentTimeMillis();
        boxNextChanceAt = now + box.getLongValue("countDownTime");
        cheapenEndsAt = now + floats.getJSONObject("cheapen").getLongValue("time");
    }

    /**
     * The reply's data for a path under /mobile/, or null for a path this server does not know.
     */
    JSONObject answer(String path, JSONObject p) {
        JSONObject out;
        switch (path) {
            case "app/androidSplash": out = splash(); break;
            case "ticket/cashTicketList": out = with("cashTicketList", data.getJSONArray("coupons")); break;
            case "address/list": out = addressList(); break;
            case "address/add": out = addAddress(p); break;
            case "address/edit": out = editAddress(p); break;
            case "address/del": out = deleteAddress(p.getIntValue("addressId")); break;
            case "account/checkIdCarder": out = checkIdCard(p); break;
            case "check/mailFee": out = mailFee(p.getIntValue("addressId")); break;
            case "mail": out = mail(p.getIntValue("addressId")); break;
            case "box/user/open": out = openBox(p.getIntValue("type")); break;
            case "grandPrix/enable": out = floats.getJSONObject("integral"); break;
            case "questionnaire/enable": out = floats.getJSONObject("questionnaire"); break;
            case "customer/mailTicketGiftShow": out = floats.getJSONObject("mailTicketGift"); break;
            case "shoppingMall/enable": out = floats.getJSONObject("shoppingMall"); break;
            case "recharge/cheapenIsShow": out = cheapen(); break;
            case "toyShopping/list": out = storePage(p.getIntValue("page"), p.getIntValue("size")); break;
            case "recharge/list": out = with("list", recharge.getJSONArray("list")); break;
            case "recharge/order": out = order(p.getIntValue("rechargeInfoId")); break;
            case "recharge/query": out = query(p.getString("orderId")); break;
            default: return null;
        }
        return (JSONObject) expand(out);
    }

    private JSONObject splash() {
        JSONObject splash = data.getJSONObject("splash");
        if (splash == null || splash.getString("splashUrl") == null || splash.getString("splashUrl").isEmpty()) {
            return new JSONObject();
        }
        return splash;
    }

    //------------------------------ addresses and mail ------------------------------

    private JSONObject addressList() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < addresses.size(); i++) {
            list.add(addressView(addresses.getJSONObject(i)));
        }
        return with("list", list);
    }

    /** The address as the app sees it. */
    private JSONObject addressView(JSONObject address) {
        JSONObject view = with("id", address.getIntValue("id"));
        for (String field : ADDRESS_FIELDS) {
            view.put(field, address.getString(field));
        }
        view.put("isDefault", address.getIntValue("isDefault"));
        return view;
    }

    private JSONObject addAddress(JSONObject p) {
        int id = 0;
        for (int i = 0; i < addresses.size(); i++) {
            id = Math.max(id, addresses.getJSONObject(i).getIntValue("id"));
        }
        JSONObject address = with("id", id + 1);
        for (String field : ADDRESS_FIELDS) {
            address.put(field, p.getString(field));
        }
        address.put("isDefault", addresses.isEmpty() ? 1 : 0);
        addresses.add(address);
        return addressView(address);
    }

    private JSONObject editAddress(JSONObject p) {
        JSONObject address = address(p.getIntValue("id"));
        for (String field : ADDRESS_FIELDS) {
            if (p.containsKey(field)) {
                address.put(field, p.getString(field));
            }
        }
        return addressView(address);
    }

    private JSONObject deleteAddress(int id) {
        JSONObject address = address(id);
        addresses.remove(address);
        if (address.getIntValue("isDefault") == 1 && !addresses.isEmpty()) {
            addresses.getJSONObject(0).put("isDefault", 1);
        }
        return new JSONObject();
    }

    /** The ID card is the account's, whichever address the check came from. */
    private JSONObject checkIdCard(JSONObject p) {
        user.put("idCard", p.getString("idCard"));
        user.put("realName", p.getString("realName"));
        return new JSONObject();
    }

    private JSONObject address(int id) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getIntValue("id") == id) {
                return addresses.getJSONObject(i);
            }
        }
        throw new Refusal("地址不存在");
    }

    /** The address mailed to (refused when there is none); with no id, the default address (else the first one). */
    private JSONObject mailAddress(int id) {
        if (id != 0) {
            return address(id);
        }
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.getJSONObject(i).getIntValue("isDefault") == 1) {
                return addresses.getJSONObject(i);
            }
        }
        if (addresses.isEmpty()) {
            throw new Refusal("请先添加收货地址");
        }
        return addresses.getJSONObject(0);
    }

    private boolean needsId() {
        String idCard = user.getString("idCard");
        return mail.getBooleanValue("needsId") && (idCard == null || idCard.isEmpty());
    }

    private JSONObject mailFee(int addressId) {
        mailAddress(addressId);
        int fee = mail.getIntValue("fee");
        JSONObject out = with("isFull", user.getLongValue("balance") >= fee ? 1 : 0);
        out.put("isNeedId", needsId() ? 1 : 0);
        out.put("needBalance", fee);
        return out;
    }

    private JSONObject mail(int addressId) {
        mailAddress(addressId);
        int fee = mail.getIntValue("fee");
        long balance = user.getLongValue("balance");
        if (needsId()) {
            throw new Refusal("请先填写收件人身份信息");
        }
        if (balance < fee) {
            throw new Refusal("钻石不足，无法邮寄");
        }
        user.put("balance", balance - fee);
        String orderId = "M" + System.currentTimeMillis() + (++serial);
        JSONObject out = with("balance", balance - fee);
        out.put("couponCodeTotal", user.getIntValue("couponCodeTotal"));
        out.put("orderId", orderId);
        return out;
    }

    //------------------------------ box ------------------------------

    /**
     * A chance comes every "interval" ms up to two; type 1 takes one and pays the next bonus of
     * the data's list into the balance.
     */
    private JSONObject openBox(int type) {
        long now = System.currentTimeMillis();
        long interval = box.getLongValue("interval");
        int chances = box.getIntValue("mayOpenNum");
        while (chances < 2 && now >= boxNextChanceAt) {
            chances++;
            boxNextChanceAt += interval;
        }
        JSONObject reward = null;
        if (type == 1) {
            if (chances <= 0) {
                box.put("mayOpenNum", chances);
                throw new Refusal("暂无可开启的宝箱");
            }
            if (chances == 2) {
                boxNextChanceAt = now + interval;
            }
            chances--;
            JSONArray bonuses = box.getJSONArray("bonuses");
            JSONObject bonus = bonuses.getJSONObject(boxesOpened++ % bonuses.size());
            long balance = user.getLongValue("balance") + bonus.getIntValue("diamonds");
            user.put("balance", balance);
            int coupons = bonus.getIntValue("coupons");
            user.put("couponCodeTotal", user.getIntValue("couponCodeTotal") + coupons);
            reward = with("diamonds", bonus.getIntValue("diamonds"));
            reward.put("balance", balance);
            reward.put("couponCode", coupons > 0 ? user.getIntValue("couponCodeTotal") : 0);
        }
        box.put("mayOpenNum", chances);
        JSONObject userBox = with("gradeStatus", box.getString("gradeStatus"));
        userBox.put("boxType", box.getIntValue("boxType"));
        userBox.put("mayOpenNum", chances);
        userBox.put("countDownTime", chances >= 2 ? 0 : boxNextChanceAt - now);
        if (reward != null) {
            userBox.put("rewardJson", reward.toJSONString());
        }
        return with("userBox", userBox);
    }

    //------------------------------ floats and store ------------------------------

    private JSONObject cheapen() {
        long left = Math.max(0, cheapenEndsAt - System.currentTimeMillis());
        JSONObject out = with("enable", floats.getJSONObject("cheapen").getBooleanValue("enable") && left > 0);
        out.put("time", left);
        return out;
    }

    private JSONObject storePage(int page, int size) {
        JSONArray items = data.getJSONArray("storeItems");
        page = Math.max(page, 1);
        size = size > 0 ? size : 10;
        int from = Math.min((page - 1) * size, items.size());
        JSONArray list = new JSONArray(items.subList(from, Math.min(from + size, items.size())));
        return with("list", list);
    }

    //------------------------------ recharge ------------------------------

    private JSONObject order(int rechargeInfoId) {
        JSONArray options = recharge.getJSONArray("list");
        for (int i = 0; i < options.size(); i++) {
            JSONObject option = options.getJSONObject(i);
            if (option.getIntValue("rechargeInfoId") == rechargeInfoId) {
                JSONObject order = with("orderId", "R" + System.currentTimeMillis() + (++serial));
                order.put("status", "UNPAID");
                order.put("price", option.getDoubleValue("price"));
                order.put("diamonds", option.getLongValue("diamonds"));
                order.put("payType", recharge.getString("payType"));
                order.put("rechargeInfoId", rechargeInfoId);
                orders.put(order.getString("orderId"), order);
                JSONObject out = with("orderId", order.getString("orderId"));
                out.put("price", order.get("price"));
                out.put("payType", order.get("payType"));
                return out;
            }
        }
        throw new Refusal("充值选项不存在");
    }

    /** Plays the payment notification: the first query marks the order paid and credits it. */
    private JSONObject query(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        if ("UNPAID".equals(order.getString("status"))) {
            order.put("status", "PAID");
            user.put("balance", user.getLongValue("balance") + order.getLongValue("diamonds"));
        }
        JSONObject out = new JSONObject(true);
        out.putAll(order);
        out.put("balance", user.getLongValue("balance"));
        return out;
    }

    //------------------------------ helpers ------------------------------

    private static JSONObject with(String key, Object value) {
        JSONObject object = new JSONObject(true);
        object.put(key, value);
        return object;
    }

    /** A copy in which every string beginning with "files/" is a URL on this server. */
    private Object expand(Object value) {
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                copy.put(entry.getKey(), expand(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) value) {
                copy.add(expand(item));
            }
            return copy;
        }
        if (value instanceof String && ((String) value).startsWith("files/")) {
            return baseUrl + value;
        }
        return value;
    }
}
