// Stand-in for the bank-gateway platform: runs a version's detail query for the receipt jobs.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.DetailInfo;

public class FetchDataUtils {
    /** Runs the version's IDetail for the account, from that day to that day, in that currency. */
    public static List<DetailInfoOnReceipt> queryDetailFromReceipt(String bankVersionId, String bankLoginId, String accNo, LocalDate date, String currency) {
        for (Class<? extends IBankService> cls : FBEMetaDataTemplate.getMetaData(bankVersionId).getBizImplClasses()) {
            if (IDetail.class.isAssignableFrom(cls)) {
                RequestContextUtils.setRunningParam("Currency", currency);
                BankDetailRequest request = new BankDetailRequest(new BankAcnt(accNo, currency), date, date);
                List<DetailInfoOnReceipt> result = new ArrayList<>();
                for (DetailInfo detail : ((IDetail) FBEMetaDataTemplate.newService(cls)).doBiz(request).getDetails()) {
                    result.add(new DetailInfoOnReceipt(detail.getJson(), detail.getOppAccNo()));
                }
                return result;
            }
        }
        throw new ReceiptException("version " + bankVersionId + " has no detail query");
    }
}
