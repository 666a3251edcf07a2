/*
 * Copies the head's ret_code and err_msg texts into a new BankResponse, leaving any judgement of
 * success to the caller.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Parser {
    public static BankResponse parseCommonInfo(Element root) {
        BankResponse bankResponse = new BankResponse();

        Element head = JDomUtils.getChildElement(root, "head");

        String code = JDomUtils.getChildText(head, "ret_code");
        String msg = JDomUtils.getChildText(head, "err_msg");

        bankResponse.setResponseCode(code);
        bankResponse.setResponseMessage(msg);

        return bankResponse;
    }


}
