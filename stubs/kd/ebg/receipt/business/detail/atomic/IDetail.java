// Stand-in for the bank-gateway platform: a version's transaction detail query.
package kd.ebg.receipt.business.detail.atomic;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;

public interface IDetail extends IBankService {
    EBBankDetailResponse doBiz(BankDetailRequest request);
}
