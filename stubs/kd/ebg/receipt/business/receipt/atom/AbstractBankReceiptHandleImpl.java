// Stand-in for the bank-gateway platform: base of the receipt task services.
package kd.ebg.receipt.business.receipt.atom;

public abstract class AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
}
