// Stand-in for the bank-gateway platform: a bank login's receipt access settings.
package kd.ebg.receipt.common.framework.receipt.bank;

import java.util.Map;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class BankFtpProperties {
    private final Map<String, String> values;

    public BankFtpProperties(Map<String, String> values) {
        this.values = values;
    }

    public String getReceiptAchieveWay() {
        return values.get(BankPropertyConfig.RECEIPT_ACHIEVE_WAY);
    }

    public String getFtpPath() {
        return values.get(BankPropertyConfig.FTP_PATH);
    }
}
