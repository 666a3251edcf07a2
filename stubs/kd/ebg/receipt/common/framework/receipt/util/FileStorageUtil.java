// Stand-in for the bank-gateway platform: the receipt archive, under setting ebg.archive.root.
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;
import java.nio.file.Paths;

public class FileStorageUtil {
    public static String getFileBakPathByAccNoAndDate(String bank, String accNo, String date) {
        File dir = Paths.get(System.getProperty("ebg.archive.root", "target/receipts"), bank, accNo, date).toAbsolutePath().toFile();
        dir.mkdirs();
        return dir.getPath();
    }
}
