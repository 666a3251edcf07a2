// Stand-in for the bank-gateway platform: one instance per class, made on first call.
package kd.ebg.receipt.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new ConcurrentHashMap<>();

    public static <T> T getBean(Class<T> cls) {
        return cls.cast(BEANS.computeIfAbsent(cls, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new ReceiptException("bean " + c.getName() + " not made", e);
            }
        }));
    }
}
