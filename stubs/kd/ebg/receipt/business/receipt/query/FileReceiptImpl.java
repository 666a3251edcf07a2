// Stand-in for the bank-gateway platform: the platform's own receipt query, a plain service.
package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

public class FileReceiptImpl implements IBankService {
    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "FileReceipt";
    }

    public String getBizDesc() {
        return "file receipt query";
    }
}
