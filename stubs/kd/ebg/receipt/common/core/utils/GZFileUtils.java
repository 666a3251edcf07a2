// Stand-in for the bank-gateway platform: unzipping.
package kd.ebg.receipt.common.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GZFileUtils {
    /** Extracts the zip's files, flat, into dir; false where it cannot. */
    public static boolean unZipFiles(String zipPath, String dir) {
        try (InputStream in = Files.newInputStream(Paths.get(zipPath)); ZipInputStream zip = new ZipInputStream(in)) {
            Files.createDirectories(Paths.get(dir));
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.isDirectory()) {
                    Path target = Paths.get(dir, new File(entry.getName()).getName());
                    Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
