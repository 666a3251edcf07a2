// Stand-in for the bank-gateway platform: SFTP on JSch, to settings ebg.sftp.host, .port, .user and .password.
package kd.ebg.receipt.common.framework.receipt.util;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class SFTPUtils {
    private static final SFTPUtils INSTANCE = new SFTPUtils();

    public static SFTPUtils getInstance() {
        return INSTANCE;
    }

    public ChannelSftp getSftp() {
        try {
            Session session = new JSch().getSession(System.getProperty("ebg.sftp.user"), System.getProperty("ebg.sftp.host"),
                    Integer.parseInt(System.getProperty("ebg.sftp.port", "22")));
            session.setPassword(System.getProperty("ebg.sftp.password"));
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(10000);
            ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
            sftp.connect(10000);
            return sftp;
        } catch (JSchException e) {
            throw new ReceiptException("SFTP not reached: " + e.getMessage(), e);
        }
    }

    /** Fetches dir/name into localDir; false where the server has no such file. */
    public boolean downloadSingleFile(String dir, String name, String localDir, ChannelSftp sftp) {
        try {
            sftp.get((dir.endsWith("/") ? dir : dir + "/") + name, localDir + File.separator + name);
            return true;
        } catch (SftpException e) {
            if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                return false;
            }
            throw new ReceiptException("SFTP download of " + name + " failed: " + e.getMessage(), e);
        }
    }

    public void close(ChannelSftp sftp) {
        if (sftp == null) {
            return;
        }
        try {
            Session session = sftp.getSession();
            sftp.disconnect();
            session.disconnect();
        } catch (JSchException e) {
            sftp.disconnect();
        }
    }
}
