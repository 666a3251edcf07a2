// Stand-in for the bank-gateway platform: the current request's charset, bank parameters and running parameters.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
    private static String charset = "UTF-8";
    private static final Map<String, String> BANK_PARAMETERS = new HashMap<>();
    private static final Map<String, String> RUNNING_PARAMS = new HashMap<>();

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String value) {
        charset = value;
    }

    public static String getBankParameterValue(String key) {
        return BANK_PARAMETERS.get(key);
    }

    public static void setBankParameterValue(String key, String value) {
        BANK_PARAMETERS.put(key, value);
    }

    public static String getRunningParam(String key) {
        return RUNNING_PARAMS.get(key);
    }

    public static void setRunningParam(String key, String value) {
        RUNNING_PARAMS.put(key, value);
    }
}
