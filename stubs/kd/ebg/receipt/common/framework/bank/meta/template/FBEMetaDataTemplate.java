// Stand-in for the bank-gateway platform: a version's metadata and the record of versions initialised.
package kd.ebg.receipt.common.framework.bank.meta.template;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class FBEMetaDataTemplate implements BankMetaDataCollector {
    private static final Map<String, BankMetaDataCollector> VERSIONS = new ConcurrentHashMap<>();

    private String exchangeProtocol;
    private int timeOut;
    private String charSet;
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;

    /** What the platform does on loading a version: its defaults, its names, then the record by version ID. */
    public void init() {
        baseConfigInit();
        metaDataInit();
        VERSIONS.put(bankVersionID, this);
    }

    public static BankMetaDataCollector getMetaData(String bankVersionId) {
        BankMetaDataCollector metaData = VERSIONS.get(bankVersionId);
        if (metaData == null) {
            throw new ReceiptException("version " + bankVersionId + " is not initialised");
        }
        return metaData;
    }

    public static <T> T newService(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ReceiptException("service " + cls.getName() + " not made", e);
        }
    }
}
