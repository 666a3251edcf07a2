// Stand-in for the bank-gateway platform: a detail record as JSON.
package kd.ebg.receipt.common.framework.match;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom2.Element;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /** A JSON object of the record's child elements, name to text. */
    public String getDetailJsonWithStructuredData(Element record) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Element child : record.getChildren()) {
            fields.put(child.getName(), child.getText());
        }
        return JSON.toJSONString(fields);
    }
}
