/*
 * Builds the two request messages for this bank channel: a paged history-detail query and a
 * receipt download request. Each method gets the request/head/body skeleton from Packer with a
 * fresh sequence as packet id. It then fills an insertion-ordered map of name/value pairs, has
 * Packer write them into body, and serialises the tree in the request context charset.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;

import org.jdom2.Element;

public class DetailPacker {
    public String packHisDetail(BankDetailRequest request, String pageTag) {

        Element root = Packer.buildHead(NCBDcConstants.DETAIL, Sequence.gen18Sequence());
        Element body = JDomUtils.getChildElement(root, NCBDcConstants.BODY);
        // LinkedHashMap keeps insertion order, so the parameter elements appear in the message in
        // the order they are put below.
        Map<String, String> parameterMap = new LinkedHashMap<>();
        parameterMap.put("AcctNo", request.getAcnt().getAccNo());//账号
        parameterMap.put("AcctCurr", RequestContextUtils.getRunningParam("Currency"));//币种
        // Both dates are written as yyyyMMdd: eight digits for year, month and day, with no
        // separators.
        parameterMap.put("StartDate", LocalDateUtil.formatDate(request.getStartDate(),"yyyyMMdd"));//开始年月日
        parameterMap.put("EndDate", LocalDateUtil.formatDate(request.getEndDate(),"yyyyMMdd"));//结束日期
        // The caller's page tag is sent unchanged as the current page count; it is neither checked
        // nor advanced here.
        parameterMap.put("CurrentCount", pageTag);//当前页数

        Packer.buildBody(body, parameterMap);

        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }

    /**
     * 打包回单下载参数
     * @param request 原始回单请求参数
     * @return 银行请求报文
     */
    public String packReceipt(BankReceiptRequest request) {

        Element root = Packer.buildHead(NCBDcConstants.RECEIPT, Sequence.gen18Sequence());
        Element body = JDomUtils.getChildElement(root, NCBDcConstants.BODY);

        Map<String, Object> paramMap = request.getParamsMap();
        // Each value is cast to String, so a non-String value raises ClassCastException, while a
        // missing key is passed on as null.
        String flowNo = (String) paramMap.get("flowNo");
        String logSrlNo = (String) paramMap.get("logSrlNo");
        String transDate = (String) paramMap.get("transDate");

        Map<String, String> parameterMap = new LinkedHashMap<>();
        parameterMap.put("flowNo", flowNo);//回单唯一标识
        parameterMap.put("logSrlNo", logSrlNo);//日志流水号
        // The task's transaction date is forwarded as acgDt without reformatting.
        parameterMap.put("acgDt", transDate);//记账日期

        Packer.buildBody(body, parameterMap);

        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }
}
