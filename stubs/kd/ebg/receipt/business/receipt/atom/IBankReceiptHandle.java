// Stand-in for the bank-gateway platform: a service that takes receipt tasks of some status.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;

public interface IBankReceiptHandle extends IBankService {
    boolean match(BankReceiptHandleRequest request);

    BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request);
}
