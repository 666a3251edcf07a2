/*
 * Registers the NCB direct-connect receipt bank with the framework through template hooks and
 * getters. It sets the base communication settings (HTTP, timeout, UTF-8) and the localized
 * display metadata, and declares one extra login field. It also lists the service classes that
 * handle file receipt queries, detail queries, receipt list fetching and receipt download, and
 * returns the bank's property config. The template setters store what the init hooks pass in, and
 * the framework reads these values back when it sets up this bank version.
 */
package kd.ebg.receipt.banks.ncb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class NcbDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
    /**
     * Key of the extra login field built in getBankLoginExtraConfig; the value entered under it is
     * the enterprise customer number.
     */
    public static final String CUSTOMERNUM = "customerNum";

    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("南洋商业银行", "NcbDcMetaDataImpl_0", "ebg-receipt-banks-ncb-dc", new Object[0]));
        setBankVersionID(NCBDcConstants.BANK_VERSION);
        setBankShortName("NCB");
        setBankVersionName(ResManager.loadKDString("南洋商业银行直连版", "NcbDcMetaDataImpl_1", "ebg-receipt-banks-ncb-dc", new Object[0]));
        setDescription(ResManager.loadKDString("南洋商业银行", "NcbDcMetaDataImpl_0", "ebg-receipt-banks-ncb-dc", new Object[0]));
        // Registers an empty key-name list for this bank version.
        setKeyNames(Lists.newArrayList());
    }

    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        // Builds a single login field from the customer-number key, a localized label and hint, an
        // empty default value and two false flags whose meaning is defined by BankLoginConfigUtil.
        return Lists.newArrayList(BankLoginConfigUtil.getBankLoginConfig(CUSTOMERNUM, ResManager.loadKDString("企业客户号", "NcbDcMetaDataImpl_2", "ebg-receipt-banks-ncb-dc", new Object[0]), ResManager.loadKDString("由银行提供", "NcbDcMetaDataImpl_3", "ebg-receipt-banks-ncb-dc", new Object[0]), "", false, false));
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Binds four service implementations to this bank version: file receipt query, transaction
        // detail query, receipt list fetch and receipt download.
        return Lists.newArrayList(FileReceiptImpl.class, DetailImpl.class, BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class);
    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new config object is returned on each call; it only forwards to the inherited
        // additional items and the shared version ID.
        return new BankBusinessConfig();
    }
}
