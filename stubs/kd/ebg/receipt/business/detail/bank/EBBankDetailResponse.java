// Stand-in for the bank-gateway platform: the details a query found.
package kd.ebg.receipt.business.detail.bank;

import java.util.List;

import kd.ebg.receipt.common.model.DetailInfo;
import lombok.Data;

@Data
public class EBBankDetailResponse {
    private List<DetailInfo> details;
}
