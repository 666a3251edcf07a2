/*
 * Handles receipt tasks that are in the downloading state. For each download-list entry of a task,
 * it keeps entries already marked uploaded and fetches the rest. Files come either from an SFTP
 * directory or through BankReceiptApiUtil, as the access way in the bank login's FTP configuration
 * chooses. Each fetched zip lands in a per-account, per-date archive folder and is unpacked to a
 * temp subfolder. Its PDF entries are then moved back under the entry's file name, and the zip is
 * deleted. doBiz calls init first so that the download-list service is set before use.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.download;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.core.utils.GZFileUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.FileCommonUtils;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 回单下载接口实现
 */
public class BankReceiptDownloadImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    /**
     * Looked up from the Spring context in init on every doBiz call.
     */
    public DownloadListDetailService downloadListDetailService;

    public void init(BankReceiptHandleRequest request) {

        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        if (request == null) {
            return false;
        }

        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        // Only tasks whose status id equals DOWNLOADING are handled; a null request or status is
        // rejected instead of failing.
        if (status.intValue() != TaskStatus.DOWNLOADING.getId()) {
            return false;
        }
        return true;
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        init(request);
        /*查询任务是否已下载，直接获取下载文件*/
        long taskId = request.getTaskId();
        // Every download-list entry tied to this task id; an empty list yields a successful
        // response with an empty result.
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);

        List<DownloadListDetail> result = new ArrayList<>(16);

        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        // Files are archived per account and transaction date under the version's bank folder.
        String bakFilePath = FileStorageUtil.getFileBakPathByAccNoAndDate(NCBDcConstants.BANK_VERSION, accNo, transDateStr);
        ChannelSftp sftp = null;
        // 获取回单接入方式
        BankFtpProperties bankFtpProperties = EBConfigBuilder.getInstance().buildConfig(BankFtpProperties.class,
                request.getBankLoginId());
        // One SFTP channel is opened here and shared by all downloads of the task; for other
        // access ways it stays null.
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            sftp = SFTPUtils.getInstance().getSftp();
        }
        try {
            for (DownloadListDetail detail : downloadListDetails) {
                // Entries already uploaded are returned without being downloaded again.
                if (detail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                    result.add(detail);
                } else {
                    // download either returns true or throws, so a failing file ends the loop, and
                    // its exception propagates out of doBiz after the channel is closed.
                    boolean isSuccess =
                            download(bakFilePath, detail.getFileLink(), request, detail.getFileName(), sftp, bankFtpProperties);
                    if (isSuccess) {
                        result.add(detail);
                    }
                }
            }
        } finally {
            // The finally block closes the channel even when a download throws.
            SFTPUtils.getInstance().close(sftp);
        }
        return BankReceiptHandleResponseEB.success(result);
    }

    /**
     * 回单下载
     *
     * @param bakFilePath    回单本地归档路径
     * @param zipFileName    回单名称
     * @param request        请求参数
     * @param newFileName    新回单名称
     * @param sftp           sftp连接
     * @param bankFtpProperties 回单接入配置
     * @return 是否下载成功
     */
    public boolean download(String bakFilePath, String zipFileName,
                            BankReceiptHandleRequest request, String newFileName, ChannelSftp sftp,
                            BankFtpProperties bankFtpProperties) {
        String accNo = request.getAccNo();
        LocalDate transDate = request.getTransDate();
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {
            String sftpPath = bankFtpProperties.getFtpPath();
            // A blank FTP path falls back to the root directory "/".
            sftpPath = EBGStringUtils.isNotEmpty(sftpPath) ? sftpPath : "/";
            try {
                if (null == sftp || EBGStringUtils.isEmpty(sftpPath)) {
                    // With no SFTP channel nothing is fetched, yet the entry still counts as
                    // downloaded.
                    return true;
                }
                boolean flag = SFTPUtils.getInstance().downloadSingleFile(sftpPath, zipFileName, bakFilePath, sftp);
                if (!flag) {
                    throw new ReceiptException(String.format(
                            ResManager.loadKDString("文件【%s】下载失败，请检查SFTP目录是否存在该文件。", "BankReceiptDownloadImpl_1", "ebg-receipt-banks-ncb-dc", new Object[0]),
                            zipFileName));
                }
                /*将压缩包内pdf文件取出，并修改文件名*/
                listReceiptFile(bakFilePath, zipFileName, newFileName);
            } catch (Exception e) {
                // Any failure in this branch, including the not-found exception thrown just above,
                // is logged and rewrapped as a ReceiptException with the original as cause.
                logger.error("sftp下载回单文件失败，失败原因：" + e.getMessage(), e);
                throw new ReceiptException(String.format(
                        ResManager.loadKDString("通过sftp遍历文件列表失败：%s。", "BankReceiptDownloadImpl_2", "ebg-receipt-banks-ncb-dc", new Object[0]), e.getMessage()),
                        e);
            }
        } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {//api接入
            // The API way fetches by the task's account and transaction date, writing the zip into
            // the same archive folder.
            BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
            boolean flag = bankReceiptApiUtil.downloadReceiptFile(zipFileName, bakFilePath);
            if (!flag) {
                throw new ReceiptException(String.format(
                        ResManager.loadKDString("文件【%s】下载失败，请检查前置机目录是否存在该文件。", "BankReceiptDownloadImpl_4", "ebg-receipt-banks-ncb-dc", new Object[0]),
                        zipFileName));
            }
            /*将压缩包内pdf文件取出，并修改文件名*/
            listReceiptFile(bakFilePath, zipFileName, newFileName);
        }
        // Access ways other than sftp and bank_login download nothing and still report success.
        return true;
    }

    public void listReceiptFile(String bakFilePath, String zipFileName, String newFileName) {
        // Zip contents go into a temp subfolder of the archive folder, joined with the platform
        // separator, e.g. bakPath/temp on Unix.
        String batchUnZipPath = bakFilePath + File.separator + "temp";
        // If unzipping reports failure, nothing is moved and the zip stays in place.
        if (GZFileUtils.unZipFiles(bakFilePath + File.separator + zipFileName, batchUnZipPath)) {
            File file = FileCommonUtils.getFileByPath(batchUnZipPath);
            File[] files = file.listFiles();
            for (File receiptFile : files) {
                String fileName = receiptFile.getName();
                // Any entry whose name contains .pdf anywhere, not only at the end, is moved into
                // the archive folder under newFileName, and its unpacked copy is deleted; other
                // entries stay in temp.
                if (fileName.contains(".pdf")) {
                    FileCommonUtils.moveFile(receiptFile, bakFilePath, newFileName);
                    FileCommonUtils.deleteFile(receiptFile);
                }
            }
            /*删除压缩包*/
            File zipFile = FileCommonUtils.getFileByPath(bakFilePath + File.separator + zipFileName);
            if (zipFile.exists()) {
                boolean isDelete = zipFile.delete();
                // The logged count covers every entry listed in temp, not only the PDFs that were
                // moved.
                logger.info("删除回单压缩包:{} {}-解压到的文件个数：{}", zipFileName, isDelete, files.length);
            }
        }
    }

    /**
     * Developer, business code and description are all reported as empty strings.
     */
    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return "";
    }
}
