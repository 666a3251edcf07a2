/*
 * Shared constants for NCB_DC: version ID, file name separator, servlet path, body element name,
 * business codes and success code.
 */
package kd.ebg.receipt.banks.ncb.dc.constants;

public interface NCBDcConstants {
    String BANK_VERSION = "NCB_DC";

    String FILE_SPLIT = "_";

    String URL = "/i2sc-client/ClientServlet/client.do";

    String BODY = "body";

    String DETAIL = "0003";

    String RECEIPT = "4001";

    String SUCCESS_CODE = "000000";
}
