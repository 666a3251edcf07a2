// Stand-in for the bank-gateway platform: what the bank answered to a receipt request.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankReceiptResponseEB {
    private Object data;

    public static BankReceiptResponseEB success(Object data) {
        return new BankReceiptResponseEB(data);
    }
}
