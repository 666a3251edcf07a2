// Stand-in for the bank-gateway platform: what a bank version registers.
package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public interface BankMetaDataCollector {
    void baseConfigInit();

    void metaDataInit();

    List<BankLoginConfig> getBankLoginExtraConfig();

    List<Class<? extends IBankService>> getBizImplClasses();

    BankPropertyConfig getPropertyConfig();
}
