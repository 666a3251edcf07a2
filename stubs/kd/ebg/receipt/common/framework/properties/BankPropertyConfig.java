// Stand-in for the bank-gateway platform: a version's property items, and the platform's common receipt items.
package kd.ebg.receipt.common.framework.properties;

import java.util.List;

public abstract class BankPropertyConfig {
    public static final String RECEIPT_ACHIEVE_WAY = "receipt_achieve_way";
    public static final String FTP_PATH = "ftp_path";

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract String getBankVersionID();

    public static List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return List.of(new PropertyConfigItem(RECEIPT_ACHIEVE_WAY, "receipt access way: sftp or bank_login", "sftp"),
                new PropertyConfigItem(FTP_PATH, "SFTP receipt path", "/"));
    }
}
