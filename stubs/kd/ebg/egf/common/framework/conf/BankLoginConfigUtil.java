// Stand-in for the bank-gateway platform: builds a bank login's extra field.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name, String desc, String defaultValue, boolean required, boolean secret) {
        return new BankLoginConfig(key, name, desc, defaultValue, required, secret);
    }
}
