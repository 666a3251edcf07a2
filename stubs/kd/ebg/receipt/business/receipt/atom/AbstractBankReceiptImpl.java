// Stand-in for the bank-gateway platform: the receipt exchange with the bank front.
package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

public abstract class AbstractBankReceiptImpl implements IBankReceipt {
    public abstract String pack(BankReceiptRequest request);

    public abstract BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);

    public abstract void configFactory(ConnectionFactory factory);

    @Override
    public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
        ConnectionFactory factory = new ConnectionFactory();
        configFactory(factory);
        return parse(request, factory.send(pack(request)));
    }
}
