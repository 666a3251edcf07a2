// Stand-in for the bank-gateway platform: a property a version offers, with its default.
package kd.ebg.receipt.common.framework.properties;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PropertyConfigItem {
    private String key;
    private String name;
    private String defaultValue;
}
