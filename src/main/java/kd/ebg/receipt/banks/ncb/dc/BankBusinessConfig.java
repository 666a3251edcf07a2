/*
 * Supplies the property configuration for the NCB_DC bank version: it exposes only the bank's
 * additional property items and reports the version ID from the shared constants.
 */
package kd.ebg.receipt.banks.ncb.dc;

import java.util.List;

import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems();
    }

    @Override
    public String getBankVersionID() {
        return NCBDcConstants.BANK_VERSION;
    }
}
