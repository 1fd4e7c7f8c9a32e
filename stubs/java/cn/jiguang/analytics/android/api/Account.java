// Stands in for the JAnalytics analytics SDK (cn.jiguang.analytics.android.api): the account identifyAccount links.
package cn.jiguang.analytics.android.api;

public class Account {
    private final String accountId;
    private String name;
    private String phone;
    private int paid;

    public Account(String accountId) {
        this.accountId = accountId;
    }

    public Account setName(String name) {
        this.name = name;
        return this;
    }

    public Account setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Account setPaid(int paid) {
        this.paid = paid;
        return this;
    }

    @Override
    public String toString() {
        return accountId + " " + name + " " + phone + " " + paid;
    }
}
