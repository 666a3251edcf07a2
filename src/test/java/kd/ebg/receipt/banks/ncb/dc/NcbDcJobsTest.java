/*
 * JUnit 5 tests of the NCB_DC plug-in against one bank front, started for the whole class from
 * stubs/transactions.csv. Setup points the shared request context at customer C10086 in CNY, and
 * the tests call the services directly or through RunJobs.handle. The front, metadata, context,
 * system properties and rows saved per task id are all static and shared. So a test that changes
 * the customer restores it, and each list or download test keeps its own task id.
 */
package kd.ebg.receipt.banks.ncb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bankfront.NcbBankFront;
import com.alibaba.fastjson.JSONObject;
import example.RunJobs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.acnt.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.header.BankHeader;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.DetailImpl;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.OneBankReceiptDownloadImpl;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.download.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.fetch.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.DetailInfo;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The five jobs against the bank front stand-in, on the shipped stubs/transactions.csv. */
class NcbDcJobsTest {
    static final String ACCOUNT = "6221880012345678";
    /**
     * The only day queried; its acdt form 20261201 is what the front's rows and receipt names
     * carry.
     */
    static final LocalDate DAY = LocalDate.of(2026, 12, 1);
    /**
     * The name the list job gives the day's first detail: account, ISO date, serial, the letter D,
     * amount 137.50 and 622288009001, joined by underscores.
     */
    static final String FIRST_ROW = ACCOUNT + "_2026-12-01_SEQ261201001_D_137.50_622288009001.pdf";
    static NcbBankFront front;
    static NcbDcMetaDataImpl metaData = new NcbDcMetaDataImpl();
    @TempDir
    static Path archive;

    @BeforeAll
    static void start() throws Exception {
        // The relative path resolves against the working directory; the constructor also sets the
        // ebg.* properties that the clients read.
        front = new NcbBankFront(Paths.get("stubs/transactions.csv"));
        metaData.init();
        RequestContextUtils.setCharset(metaData.getCharSet());
        // C10086 owns the CSV's rows; the front refuses other customer numbers with code 100001.
        RequestContextUtils.setBankParameterValue(NcbDcMetaDataImpl.CUSTOMERNUM, "C10086");
        // queryDay calls DetailImpl directly rather than through FetchDataUtils, which otherwise
        // sets this key itself.
        RequestContextUtils.setRunningParam("Currency", "CNY");
    }

    @AfterAll
    static void stop() throws Exception {
        front.close();
    }

    static BankReceiptHandleRequest task(long id, TaskStatus status, String bankLoginId) {
        // A null status stays null instead of failing on getId, so match can be tried with no
        // status.
        return BankReceiptHandleRequest.builder().taskId(id).taskStatus(status == null ? null : status.getId()).accNo(ACCOUNT).transDate(DAY)
                .bankLoginId(bankLoginId).bankVersionId("NCB_DC").header(new BankHeader(new BankAcnt(ACCOUNT, "CNY"))).build();
    }

    static List<DetailInfo> queryDay() {
        return new DetailImpl().doBiz(new BankDetailRequest(new BankAcnt(ACCOUNT, "CNY"), DAY, DAY)).getDetails();
    }

    @Test
    void registersTheVersion() {
        assertEquals("NCB_DC", metaData.getBankVersionID());
        assertEquals("HTTP", metaData.getExchangeProtocol());
        assertEquals("UTF-8", metaData.getCharSet());
        assertEquals(List.of("customerNum"), metaData.getBankLoginExtraConfig().stream().map(BankLoginConfig::getKey).toList());
        // Order matters: RunJobs.handle runs the first class whose match takes a task.
        assertEquals(List.of(FileReceiptImpl.class, DetailImpl.class, BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class),
                metaData.getBizImplClasses());
        BankPropertyConfig config = metaData.getPropertyConfig();
        assertEquals("NCB_DC", config.getBankVersionID());
        assertEquals(BankPropertyConfig.getBankAddtionalPropertyConfigItems(), config.getAllPropertyConfigItems());
    }

    @Test
    void detailQueryGathersEveryPageOnce() {
        List<DetailInfo> details = queryDay();
        // The result must be exactly SEQ261201001 to SEQ261201025, in order. The front pages ten
        // rows, so 25 rows come as pages of 10, 10 and 5, and a repeated or skipped page would add
        // or drop serials.
        assertEquals(IntStream.rangeClosed(1, 25).mapToObj(i -> String.format("SEQ261201%03d", i)).toList(),
                details.stream().map(DetailInfo::getReceiptNo).toList());
        JSONObject json = JSONObject.parseObject(details.get(0).getJson());
        assertEquals("137.50", json.getString("tran_amount"));
        assertEquals("20261201", json.getString("acdt"));
    }

    @Test
    void detailQueryForACustomerTheBankLacksIsEmpty() {
        // The context is shared, so finally puts C10086 back for the tests that follow, whatever
        // their order.
        RequestContextUtils.setBankParameterValue(NcbDcMetaDataImpl.CUSTOMERNUM, "C99999");
        try {
            // No CSV row belongs to C99999; the query gives an empty list rather than throwing.
            assertTrue(queryDay().isEmpty());
        } finally {
            RequestContextUtils.setBankParameterValue(NcbDcMetaDataImpl.CUSTOMERNUM, "C10086");
        }
    }

    @Test
    void receiptGenerationGivesTheBankFileNameOrNamesTheSerial() {
        BankReceiptRequest known = BankReceiptRequest.builder().accNo(ACCOUNT).transDate(DAY).requestStr("SEQ261201003")
                .paramsMap(Map.of("flowNo", "SEQ261201003", "logSrlNo", "003", "transDate", "20261201")).build();
        // The front's zip name joins acdt, serial and sub-serial: 20261201_SEQ261201003_003.zip.
        assertEquals("20261201_SEQ261201003_003.zip", new OneBankReceiptDownloadImpl().doBiz(known).getData());
        BankReceiptRequest unknown = BankReceiptRequest.builder().accNo(ACCOUNT).transDate(DAY).requestStr("SEQ999")
                .paramsMap(Map.of("flowNo", "SEQ999", "logSrlNo", "003", "transDate", "20261201")).build();
        // SEQ999 is no CSV serial, so no receipt exists and the service throws with the serial in
        // its message.
        ReceiptException e = assertThrows(ReceiptException.class, () -> new OneBankReceiptDownloadImpl().doBiz(unknown));
        assertTrue(e.getMessage().contains("SEQ999"), e.getMessage());
    }

    @Test
    void eachTaskServiceTakesOnlyItsStatus() {
        assertTrue(new BankReceiptFetchListImpl().match(task(1, TaskStatus.PROCESSING, "login")));
        assertFalse(new BankReceiptFetchListImpl().match(task(1, TaskStatus.DOWNLOADING, "login")));
        // A task with no status is refused as well.
        assertFalse(new BankReceiptFetchListImpl().match(task(1, null, "login")));
        assertTrue(new BankReceiptDownloadImpl().match(task(1, TaskStatus.DOWNLOADING, "login")));
        assertFalse(new BankReceiptDownloadImpl().match(task(1, TaskStatus.PROCESSING, "login")));
    }

    @Test
    void fetchListNamesARowPerDetailAndKeepsAnUploadedOnesLink() {
        // Pre-saved under task 20 as already uploaded, so the list job is expected to keep its
        // link kept.zip rather than fetch a new one.
        DownloadListDetail uploaded = new DownloadListDetail();
        uploaded.setFileName(FIRST_ROW);
        uploaded.setFileLink("kept.zip");
        uploaded.setUploadFlag(UploadStatusEnum.UPLOAD_SUCCESS.getId());
        SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(20, List.of(uploaded));
        List<DownloadListDetail> rows = RunJobs.handle(metaData, task(20, TaskStatus.PROCESSING, "login")).getData();
        assertEquals(25, rows.size());
        assertEquals(FIRST_ROW, rows.get(0).getFileName());
        assertEquals("kept.zip", rows.get(0).getFileLink());
        // The third detail, not uploaded before, gets the zip the front just wrote for it.
        assertEquals(ACCOUNT + "_2026-12-01_SEQ261201003_C_412.50_622288009003.pdf", rows.get(2).getFileName());
        assertEquals("20261201_SEQ261201003_003.zip", rows.get(2).getFileLink());
    }

    @ParameterizedTest
    @ValueSource(strings = {"sftp", "bank_login"})
    void downloadArchivesEveryRowAsItsNamedPdf(String way) throws Exception {
        // The way doubles as login id here, matching the task's bankLoginId below.
        System.setProperty("ebg.login." + way + "." + BankPropertyConfig.RECEIPT_ACHIEVE_WAY, way);
        // Each way archives under its own folder, laid out below as NCB_DC, account and date.
        System.setProperty("ebg.archive.root", archive.resolve(way).toString());
        // Separate task ids keep the two ways' saved rows apart from each other and from task 20.
        long taskId = "sftp".equals(way) ? 30 : 31;
        List<DownloadListDetail> rows = RunJobs.handle(metaData, task(taskId, TaskStatus.PROCESSING, way)).getData();
        // The DOWNLOADING run works from the rows saved for the task, so they are saved first.
        SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(taskId, rows);
        RunJobs.handle(metaData, task(taskId, TaskStatus.DOWNLOADING, way));
        Path dir = archive.resolve(way).resolve("NCB_DC").resolve(ACCOUNT).resolve("2026-12-01");
        for (DownloadListDetail row : rows) {
            // Each row's file must be an unpacked PDF under its own name, starting with %PDF.
            assertTrue(Files.readString(dir.resolve(row.getFileName())).startsWith("%PDF"), row.getFileName());
        }
        try (var files = Files.list(dir)) {
            assertTrue(files.noneMatch(f -> f.toString().endsWith(".zip")));
        }

        DownloadListDetail missing = new DownloadListDetail();
        missing.setFileName("missing.pdf");
        missing.setFileLink("missing.zip");
        // Adds a row whose zip the front never wrote to its outbox; the next download of this task
        // must throw.
        SpringContextUtil.getBean(DownloadListDetailService.class).saveAll(taskId, List.of(missing));
        assertThrows(ReceiptException.class, () -> RunJobs.handle(metaData, task(taskId, TaskStatus.DOWNLOADING, way)));
    }
}
