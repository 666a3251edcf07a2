// Stand-in for the bank-gateway platform: a bank answer's code and message.
package kd.ebg.egf.common.framework.bank.info;

import lombok.Data;

@Data
public class BankResponse {
    private String responseCode;
    private String responseMessage;
}
