/*
 * Queries transaction details page by page. pack builds the request for the current page through
 * DetailPacker. parse reads the XML reply, asks isLastPage whether another page follows, moves the
 * page counter forward by 10, and then maps each record under body/tran_record_list to a
 * DetailInfo. Page state lives in the inherited current-page and last-page fields, so parse must
 * run after pack for the same page and before the next pack. Every request goes to the shared
 * servlet path.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper.DetailPacker;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper.Parser;
import kd.ebg.receipt.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.receipt.business.detail.atomic.IDetail;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.match.MatchRule;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public class DetailImpl extends AbstractDetailImpl implements IDetail {
    EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return NCBDcConstants.DETAIL;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("交易明细查询接口", "DetailImpl_0", "ebg-receipt-banks-ncb-dc", new Object[0]);
    }

    @Override
    public String pack(BankDetailRequest request) {
        return new DetailPacker().packHisDetail(request, getCurrentPage());
    }


    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        List<DetailInfo> detailList = new ArrayList<>(16);
        Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        BankResponse bankResponse = Parser.parseCommonInfo(root);
        // Paging is decided before the success check, so a failed reply both stops paging and
        // produces an empty detail list.
        if (!isLastPage(bankResponse, root)) {
            // The page value works as a record offset that steps by 10, matching the 10-record
            // page size isLastPage assumes; for example, 1 becomes 11, then 21.
            int nextPageTag = Integer.parseInt(getCurrentPage()) + 10;
            setCurrentPage(nextPageTag);
            setLastPage(false);
        } else {
            setLastPage(true);
        }
        if (NCBDcConstants.SUCCESS_CODE.equals(bankResponse.getResponseCode())) {
            Element resBody = JDomUtils.getChildElement(root, NCBDcConstants.BODY);
            Element list = JDomUtils.getChildElement(resBody, "tran_record_list");
            // A missing record list gives zero details instead of failing.
            List<Element> records = list == null ? new ArrayList<>() : list.getChildren("record");
            for (int i = 0; i < records.size(); i++) {
                Element record = records.get(i);
                DetailInfo detail = new DetailInfo();
                detail.setOppAccNo(JDomUtils.getChildText(record, "payee_account_no"));
                //【流水号】
                String coreSeqNo = JDomUtils.getChildText(record, "core_seq_no");
                String amount = JDomUtils.getChildText(record, "tran_amount");
                String cdFlag = record.getChildTextTrim("cd_flag");
                String subCoreSeqNo = record.getChildTextTrim("sub_core_seq_no");
                String acdt = record.getChildTextTrim("acdt");
                // The core sequence number becomes the receipt number, sub_core_seq_no the
                // business reference, and the amount, cd_flag and acdt go unchanged into the three
                // reserved fields.
                detail.setReceiptNo(coreSeqNo);
                detail.setReversed1(amount);
                detail.setReversed2(cdFlag);
                detail.setBizRefNo(subCoreSeqNo);
                detail.setReversed3(acdt);
                // The whole record is also converted to JSON by MatchRule and stored on the
                // detail.
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(record);
                detail.setJson(jsonStr);
                detailList.add(detail);
            }
        }
        EBBankDetailResponse response = new EBBankDetailResponse();
        response.setDetails(detailList);
        return response;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        factory.setUri(NCBDcConstants.URL);
    }

    @Override
    public int getFirstPage() {
        // Paging starts at 1, so page values run 1, 11, 21 and so on.
        return 1;
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public boolean isLastPage(BankResponse bankResponse, Element root) {
        if (!NCBDcConstants.SUCCESS_CODE.equals(bankResponse.getResponseCode())) {
            logger.info("最后一页：返回码不是成功码");
            return true;
        }
        Element body = JDomUtils.getChildElement(root, NCBDcConstants.BODY);
        // A success reply must carry a body with integer current_count and total_count, or
        // parseInt throws here.
        int currentCount = Integer.parseInt(body.getChildText("current_count"));
        int totalCount = Integer.parseInt(body.getChildText("total_count"));
        Element list = JDomUtils.getChildElement(body, "tran_record_list");

        //明细节点都没有，是最后一页
        if (null == list) {
            return true;
        }
        List<Element> records = list.getChildren("record");

        if (null == records) {
            return true;
        }

        // Fewer than 10 records means a partial page, which can only be the last one.
        if (records.size() < 10) {
            logger.info("当前笔数小于10，为最后一页");
            return true;
        }
        // current_count is treated as the 1-based index of the page's first record; with
        // current_count 11 the page ends at 11-1+10 = 20, so a total_count of 20 ends paging while
        // 25 asks for another page.
        int currentTotalCount = currentCount - 1 + 10;
        if (currentTotalCount >= totalCount) {
            return true;
        }
        logger.info("*****存在下一页******");
        return false;
    }
}
