/*
 * Requests generation of one receipt file. pack builds the request with DetailPacker.packReceipt
 * and the request is sent to the shared servlet path. parse returns a success response holding the
 * file name from body/file_name when the bank's response code equals the success code. Any other
 * code raises a ReceiptException carrying the request string and the bank's error code and
 * message, so this class never returns a failed response object.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.api;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper.DetailPacker;
import kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper.Parser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

public class OneBankReceiptDownloadImpl extends AbstractBankReceiptImpl implements IBankReceipt {


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return NCBDcConstants.RECEIPT;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("回单生成", "OneBankReceiptDownloadImpl_0", "ebg-receipt-banks-ncb-dc", new Object[0]);
    }

    @Override
    public String pack(BankReceiptRequest request) {
        return new DetailPacker().packReceipt(request);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        Element root = JDomUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        BankResponse bankResponse = Parser.parseCommonInfo(root);
        if (NCBDcConstants.SUCCESS_CODE.equals(bankResponse.getResponseCode())) {
            Element resBody = JDomUtils.getChildElement(root, NCBDcConstants.BODY);
            // On success the body element is expected; if file_name is absent, getChildText yields
            // null and that null is passed to success.
            String fileName = resBody.getChildText("file_name");
            return BankReceiptResponseEB.success(fileName);
        }
        // The localized message takes three placeholders, filled in order with the request string,
        // the bank's response code and its response message.
        throw new ReceiptException(String.format(ResManager.loadKDString("流水号为：%1$s 的回单文件生成错误，银行返回的错误码【%2$s】-错误描述【%3$s】。", "OneBankReceiptDownloadImpl_1", "ebg-receipt-banks-ncb-dc", new Object[0]), request.getRequestStr(), bankResponse.getResponseCode(), bankResponse.getResponseMessage()));
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Uses the same servlet path as the detail query.
        factory.setUri(NCBDcConstants.URL);
    }
}
