// Stand-in for the bank-gateway platform: string checks.
package kd.ebg.receipt.common.core.utils;

public class EBGStringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
