// Stand-in for the bank-gateway platform: the download-list rows a task service gives back.
package kd.ebg.receipt.business.receipt.bank.task;

import java.util.List;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class BankReceiptHandleResponseEB {
    private List<DownloadListDetail> data;

    public static BankReceiptHandleResponseEB success(List<DownloadListDetail> data) {
        return new BankReceiptHandleResponseEB(data);
    }
}
