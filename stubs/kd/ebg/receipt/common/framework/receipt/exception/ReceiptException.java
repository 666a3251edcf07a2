// Stand-in for the bank-gateway platform: a receipt job's failure.
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {
    public ReceiptException(String message) {
        super(message);
    }

    public ReceiptException(String message, Throwable cause) {
        super(message, cause);
    }
}
