/*
 * Runs the NCB_DC receipt plug-in end to end for one account and day, against a local bank front
 * that serves a CSV file's transactions. After printing what the version registers, it fills the
 * request context and the login's receipt way, then runs one task twice through handle. The
 * PROCESSING run yields the day's download rows, which are saved under the task id. The
 * DOWNLOADING run works from those saved rows, so the save must come between the two runs.
 */
package example;

import bankfront.NcbBankFront;

import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import kd.ebg.egf.common.model.header.BankHeader;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.ncb.dc.NcbDcMetaDataImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * Does the platform's part: starts the bank front stand-in, loads the plug-in, then hands it a
 * receipt task, first PROCESSING (file list) and then DOWNLOADING (archive).
 * Arguments: CSV ACCOUNT CURRENCY yyyy-MM-dd sftp|bank_login CUSTOMER_NUMBER.
 */
public class RunJobs {
    public static void main(String[] args) throws Exception {
        // Its constructor sets the ebg.* properties that the bank clients read, so it starts
        // before any call; closing it stops both servers even if a run throws.
        try (NcbBankFront front = new NcbBankFront(Paths.get(args[0]))) {
            NcbDcMetaDataImpl metaData = new NcbDcMetaDataImpl();
            metaData.init();
            System.out.println(metaData.getBankName() + " / " + metaData.getBankVersionName() + " (" + metaData.getBankVersionID() + ")");
            metaData.getBankLoginExtraConfig().forEach(c -> System.out.println("login field " + c.getKey() + ": " + c.getName()));
            metaData.getPropertyConfig().getAllPropertyConfigItems().forEach(i -> System.out.println("property " + i.getKey() + " = " + i.getDefaultValue()));

            // The connection encodes each post in this charset, so it is set before the first
            // request.
            RequestContextUtils.setCharset(metaData.getCharSet());
            RequestContextUtils.setBankParameterValue(NcbDcMetaDataImpl.CUSTOMERNUM, args[5]);
            // The login id in this key must equal the task's bankLoginId below; the value, sftp or
            // bank_login, picks how receipts are fetched.
            System.setProperty("ebg.login.login-1." + BankPropertyConfig.RECEIPT_ACHIEVE_WAY, args[4]);
            BankReceiptHandleRequest task = BankReceiptHandleRequest.builder().taskId(1).taskStatus(TaskStatus.PROCESSING.getId())
                    .accNo(args[1]).transDate(LocalDate.parse(args[3])).bankLoginId("login-1").bankVersionId(metaData.getBankVersionID())
                    .header(new BankHeader(new BankAcnt(args[1], args[2]))).build();
            List<DownloadListDetail> rows = handle(metaData, task).getData();
            rows.forEach(row -> System.out.println(row.getFileName() + " <- " + row.getFileLink()));
            // The DOWNLOADING run works from the rows saved for this task id, which is why the
            // save comes before the status change.
            SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(task.getTaskId(), rows);

            // Only the status changes; id, account, day and login stay, so the second run finds
            // the rows just saved.
            task.setTaskStatus(TaskStatus.DOWNLOADING.getId());
            // Used only for printing: the archive folder for NCB_DC, this account and the day as
            // yyyy-MM-dd.
            String archive = FileStorageUtil.getFileBakPathByAccNoAndDate("NCB_DC", args[1], LocalDateUtil.formatDate(task.getTransDate()));
            handle(metaData, task).getData().forEach(row -> System.out.println("archived " + Paths.get(archive, row.getFileName())));
        }
    }

    /** Runs the version's task service whose match takes the task. */
    public static BankReceiptHandleResponseEB handle(BankMetaDataCollector metaData, BankReceiptHandleRequest task) {
        // Classes are tried in registered order, so the first matching handler wins.
        for (Class<? extends IBankService> cls : metaData.getBizImplClasses()) {
            if (IBankReceiptHandle.class.isAssignableFrom(cls)) {
                IBankReceiptHandle service = (IBankReceiptHandle) FBEMetaDataTemplate.newService(cls);
                if (service.match(task)) {
                    return service.doBiz(task);
                }
            }
        }
        throw new IllegalStateException("no service takes task status " + task.getTaskStatus());
    }
}
