// Stand-in for the bank-gateway platform: one instance per class, made on first call.
package kd.ebg.receipt.common.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;

public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new ConcurrentHashMap<>();

    public static <T> T getBean(Class<T> cls) {
        return cls.cast(BEANS.computeIfAbsent(cls, FBEMetaDataTemplate::newService));
    }
}
