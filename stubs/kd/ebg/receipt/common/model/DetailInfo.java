// Stand-in for the bank-gateway platform: one transaction detail.
package kd.ebg.receipt.common.model;

import lombok.Data;

@Data
public class DetailInfo {
    private String oppAccNo;
    private String receiptNo;
    private String bizRefNo;
    private String reversed1;
    private String reversed2;
    private String reversed3;
    private String json;
}
