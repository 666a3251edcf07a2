/*
 * Builds the receipt file list for one account and transaction date while a receipt task is
 * processing. doBiz first looks up the list service, then reads the day's transaction details
 * stored with the receipts and the task's earlier list records, and derives a PDF file name from
 * each detail. A name that was already uploaded reuses its stored link. Every other detail
 * triggers a single-receipt download, and the link it returns is recorded. The collected entries,
 * each carrying its raw detail JSON, are returned as a success response.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.fetch;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.model.detail.DetailInfoOnReceipt;
import kd.ebg.egf.common.utils.FetchDataUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.OneBankReceiptDownloadImpl;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 获取回单文件列表
 */
public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);
    /**
     * Set in init at the start of each doBiz call rather than injected, so it stays null until
     * doBiz has run.
     */
    public DownloadListDetailService downloadListDetailService;

    @Override
    public boolean match(BankReceiptHandleRequest request) {
        // Accepts only a request whose task status is present and equal to the processing id. A
        // null request or status is rejected first, so the comparison never sees a null.
        if (request == null) {
            return false;
        }
        Integer status = request.getTaskStatus();
        if (status == null) {
            return false;
        }
        if (status != TaskStatus.PROCESSING.getId()) {
            return false;
        }
        return true;
    }

    public void init(BankReceiptHandleRequest request) {
        downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
    }

    @Override
    public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest request) {
        // Must come first, because downloadListDetailService is only assigned inside init.
        init(request);
        String accNo = request.getAccNo();
        LocalDate localDate = request.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(localDate);
        List<DownloadListDetail> result = new ArrayList<>(16);
        // 查询交易明细
        List<DetailInfoOnReceipt> detailInfoList = FetchDataUtils.queryDetailFromReceipt(request.getBankVersionId(), request.getBankLoginId(), accNo, localDate, request.getHeader().getAcnt().getCurrency());
        // 查询已经下载好的文件列表
        long taskId = request.getTaskId();
        List<DownloadListDetail> downloadListDetails = downloadListDetailService.selectByRefId(taskId);
        Map<String, DownloadListDetail> existMap = Maps.newHashMapWithExpectedSize(1);
        // Only records whose upload succeeded are keyed by file name. Records in any other state
        // count as missing, so their receipts are downloaded again.
        for (DownloadListDetail downloadListDetail : downloadListDetails) {
            if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
                existMap.put(downloadListDetail.getFileName(), downloadListDetail);
            }
        }
        for (DetailInfoOnReceipt detailInfo : detailInfoList) {
            String jsonStr = detailInfo.getJsonMap();
            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            String serialNo = jsonObject.getString("core_seq_no");
            String amount = jsonObject.getString("tran_amount");
            String cdFlag = jsonObject.getString("cd_flag");
            String subCoreSeqNo = jsonObject.getString("sub_core_seq_no");
            String oppAccNo = detailInfo.getOppAccNo();
            String acdt = jsonObject.getString("acdt");
            // The name joins account, formatted date, core_seq_no, cd_flag, amount and
            // counterparty account with FILE_SPLIT and ends in .pdf. It names the file and is also
            // the key matched against earlier records. A null field appears in it as the text
            // null.
            StringBuilder fileName = new StringBuilder();
            fileName.append(accNo).append(NCBDcConstants.FILE_SPLIT);
            fileName.append(transDateStr).append(NCBDcConstants.FILE_SPLIT);
            fileName.append(serialNo).append(NCBDcConstants.FILE_SPLIT);
            fileName.append(cdFlag).append(NCBDcConstants.FILE_SPLIT);
            fileName.append(amount).append(NCBDcConstants.FILE_SPLIT);
            fileName.append(oppAccNo);
            fileName.append(".pdf");
            String fileNameStr = fileName.toString();

            DownloadListDetail downloadListDetail = new DownloadListDetail();
            downloadListDetail.setFileName(fileNameStr);

            if (!existMap.containsKey(fileNameStr)) {
                OneBankReceiptDownloadImpl bankReceiptPrint = new OneBankReceiptDownloadImpl();
                // 准备参数
                Map<String, Object> paramMap = Maps.newHashMapWithExpectedSize(3);
                paramMap.put("flowNo", serialNo);
                paramMap.put("logSrlNo", subCoreSeqNo);
                paramMap.put("transDate", acdt);

                BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder()
                        .accNo(accNo)
                        .transDate(localDate)
                        .requestStr(serialNo)
                        .paramsMap(paramMap)
                        .build();

                BankReceiptResponseEB responseEB = bankReceiptPrint.doBiz(bankReceiptRequest);
                // The response data is taken as the file link, so anything other than a String
                // here would fail the cast.
                String fileLink = (String) responseEB.getData();
                downloadListDetail.setFileLink(fileLink);
            } else {
                // Reusing the stored link avoids downloading again a receipt already uploaded for
                // this task.
                DownloadListDetail existDetail = existMap.get(fileNameStr);
                downloadListDetail.setFileLink(existDetail.getFileLink());
            }
            // Each entry keeps the raw detail JSON, whether its link was downloaded or reused.
            downloadListDetail.setReceiptJson(jsonStr);
            result.add(downloadListDetail);
        }

        // There is one entry per detail, in detail order, so an empty detail list still yields a
        // success with an empty list.
        return BankReceiptHandleResponseEB.success(result);
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "BankReceiptFetchList";
    }

    public String getBizDesc() {
        // The step description is resolved through resource key BankReceiptFetchListImpl_0 in the
        // ebg-receipt-banks-ncb-dc project.
        return ResManager.loadKDString("获取回单文件列表", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-ncb-dc", new Object[0]);
    }
}
