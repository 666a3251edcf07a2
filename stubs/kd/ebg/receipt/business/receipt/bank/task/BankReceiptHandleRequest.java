// Stand-in for the bank-gateway platform: a receipt task handed to the plug-in.
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

import kd.ebg.egf.common.model.header.BankHeader;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BankReceiptHandleRequest {
    private Integer taskStatus;
    private long taskId;
    private String accNo;
    private LocalDate transDate;
    private String bankLoginId;
    private String bankVersionId;
    private BankHeader header;
}
