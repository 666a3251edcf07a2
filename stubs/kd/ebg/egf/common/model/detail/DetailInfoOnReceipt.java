// Stand-in for the bank-gateway platform: a transaction detail as the receipt jobs see it.
package kd.ebg.egf.common.model.detail;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class DetailInfoOnReceipt {
    private String jsonMap;
    private String oppAccNo;
}
