/*
 * Shared helpers that build the XML envelope for bank requests. buildHead creates request with an
 * empty body and a head carrying packet id, transaction code and the customer number from the bank
 * parameters. buildBody then fills that body with one parameter element per map entry.
 */
package kd.ebg.receipt.banks.ncb.dc.service.receipt.api.helper;

import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.ncb.dc.NcbDcMetaDataImpl;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;

import org.jdom2.Element;

public class Packer {
    public static Element buildHead(String trCode, String reqNo) {
        // <request>
        //      <head></head>
        //      <body></body>
        // </request>
        Element request = new Element("request");
        Element head = JDomUtils.addChild(request, "head");
        //请求包ID
        JDomUtils.addChild(head, "packet_id", reqNo);
        //交易码
        JDomUtils.addChild(head, "tran_code", trCode);
        //客户号
        JDomUtils.addChild(head, "customer_num", RequestContextUtils.getBankParameterValue(NcbDcMetaDataImpl.CUSTOMERNUM));

        // The body is left empty; callers fetch it by the same constant and pass it to buildBody.
        JDomUtils.addChild(request, NCBDcConstants.BODY);
        return request;
    }

    public static void buildBody(Element body, Map<String, String> parameterMap) {
        // Entries are written in the map's iteration order, each as a parameter holding name and
        // value children; an empty map leaves body empty.
        for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
            Element parameter =JDomUtils.addChild(body,"parameter");
            JDomUtils.addChild(parameter,"name",entry.getKey());
            JDomUtils.addChild(parameter,"value",entry.getValue());
        }
    }
}
