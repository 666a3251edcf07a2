// Stand-in for the bank-gateway platform: a detail query for an account and a date range.
package kd.ebg.receipt.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.acnt.BankAcnt;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankDetailRequest {
    private BankAcnt acnt;
    private LocalDate startDate;
    private LocalDate endDate;
}
