// Stand-in for the bank-gateway platform: file helpers.
package kd.ebg.receipt.common.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class FileCommonUtils {
    public static File getFileByPath(String path) {
        return new File(path);
    }

    public static void moveFile(File file, String dir, String newName) {
        try {
            Files.move(file.toPath(), Paths.get(dir, newName), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ReceiptException(file + " not moved to " + newName, e);
        }
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
