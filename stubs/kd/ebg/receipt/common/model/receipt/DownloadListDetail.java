// Stand-in for the bank-gateway platform: one receipt file of a task.
package kd.ebg.receipt.common.model.receipt;

import lombok.Data;

@Data
public class DownloadListDetail {
    private String fileName;
    private String fileLink;
    private String receiptJson;
    private int uploadFlag;
}
