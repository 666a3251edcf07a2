// Stand-in for the bank-gateway platform: a bank login's property values.
package kd.ebg.receipt.common.framework.receipt.util;

import java.util.HashMap;
import java.util.Map;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    /** Each common item's value from setting ebg.login.BANKLOGINID.KEY, else its default. */
    public <T> T buildConfig(Class<T> cls, String bankLoginId) {
        Map<String, String> values = new HashMap<>();
        for (PropertyConfigItem item : BankPropertyConfig.getBankAddtionalPropertyConfigItems()) {
            values.put(item.getKey(), System.getProperty("ebg.login." + bankLoginId + "." + item.getKey(), item.getDefaultValue()));
        }
        try {
            return cls.getConstructor(Map.class).newInstance(values);
        } catch (ReflectiveOperationException e) {
            throw new ReceiptException("config " + cls.getName() + " not built", e);
        }
    }
}
