// Stand-in for the bank-gateway platform: a task's header, carrying its account.
package kd.ebg.egf.common.model.header;

import kd.ebg.egf.common.model.acnt.BankAcnt;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankHeader {
    private BankAcnt acnt;
}
