// Stand-in for the bank-gateway platform: the account a request is for.
package kd.ebg.egf.common.model.acnt;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankAcnt {
    private String accNo;
    private String currency;
}
