// Stand-in for the bank-gateway platform: an extra field of a bank login.
package kd.ebg.egf.common.model.bank.login;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class BankLoginConfig {
    private String key;
    private String name;
    private String desc;
    private String defaultValue;
    private boolean required;
    private boolean secret;
}
