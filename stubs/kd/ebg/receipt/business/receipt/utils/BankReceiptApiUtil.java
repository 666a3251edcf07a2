// Stand-in for the bank-gateway platform: the front machine's file fetch, copying from its receipt folder (setting ebg.front.dir).
package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class BankReceiptApiUtil {
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
        this.accNo = accNo;
        this.transDate = transDate;
    }

    /** Copies the file into localDir; false where the front machine has none. */
    public boolean downloadReceiptFile(String fileName, String localDir) {
        Path source = Paths.get(System.getProperty("ebg.front.dir"), fileName);
        if (!Files.isRegularFile(source)) {
            return false;
        }
        try {
            Files.copy(source, Paths.get(localDir, fileName), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            throw new ReceiptException("receipt " + fileName + " of " + accNo + " on " + transDate + " not copied", e);
        }
    }
}
