// Stand-in for NCB's bank front server: HTTP at NCBDcConstants.URL and an SFTP outbox, on loopback, serving a CSV file's transactions.
package bankfront;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.ncb.dc.constants.NCBDcConstants;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

/**
 * Answers 0003 (detail, ten rows a page from the 1-based CurrentCount) and 4001 (writes a zip holding the
 * transaction's receipt PDF into the outbox and names it). Its start sets the settings the platform's
 * stand-ins read: ebg.bank.url, ebg.sftp.host, ebg.sftp.port, ebg.sftp.user, ebg.sftp.password, ebg.front.dir.
 */
public final class NcbBankFront implements AutoCloseable {
    private final List<Map<String, String>> rows = new ArrayList<>();
    private final Path outbox;
    private final HttpServer http;
    private final SshServer sftp;

    public NcbBankFront(Path csv) throws IOException {
        List<String> lines = Files.readAllLines(csv, UTF_8);
        String[] header = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length && !line.isBlank(); i++) {
                row.put(header[i], values[i]);
            }
            if (!row.isEmpty()) {
                rows.add(row);
            }
        }
        outbox = Files.createTempDirectory("ncb-outbox");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext(NCBDcConstants.URL, this::handle);
        http.start();
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(0);
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> "ncb".equals(user) && "ncb-front".equals(password));
        sftp.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(outbox));
        sftp.start();
        System.setProperty("ebg.bank.url", "http://127.0.0.1:" + http.getAddress().getPort());
        System.setProperty("ebg.sftp.host", "127.0.0.1");
        System.setProperty("ebg.sftp.port", String.valueOf(sftp.getPort()));
        System.setProperty("ebg.sftp.user", "ncb");
        System.setProperty("ebg.sftp.password", "ncb-front");
        System.setProperty("ebg.front.dir", outbox.toString());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Element response = new Element("response");
        Element head = JDomUtils.addChild(response, "head");
        Element body = JDomUtils.addChild(response, "body");
        String code;
        try {
            code = answer(new SAXBuilder().build(exchange.getRequestBody()).getRootElement(), head, body);
        } catch (Exception e) {
            code = "999999";
            JDomUtils.addChild(head, "err_msg", "bad request: " + e);
        }
        head.addContent(0, new Element("ret_code").setText(code));
        byte[] answer = JDomUtils.root2String(response, "UTF-8").getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Fills the body, or the head's err_msg, and returns the ret_code. */
    private String answer(Element request, Element head, Element body) throws IOException {
        Element requestHead = request.getChild("head");
        Map<String, String> params = new HashMap<>();
        for (Element parameter : request.getChild("body").getChildren("parameter")) {
            params.put(parameter.getChildText("name"), parameter.getChildText("value"));
        }
        List<Map<String, String>> own = rows.stream().filter(r -> r.get("customer_num").equals(requestHead.getChildText("customer_num"))).toList();
        if (own.isEmpty()) {
            JDomUtils.addChild(head, "err_msg", "unknown customer number");
            return "100001";
        }
        if (NCBDcConstants.DETAIL.equals(requestHead.getChildText("tran_code"))) {
            List<Map<String, String>> found = own.stream().filter(r -> r.get("acct_no").equals(params.get("AcctNo"))
                    && r.get("currency").equals(params.get("AcctCurr")) && r.get("acdt").compareTo(params.get("StartDate")) >= 0
                    && r.get("acdt").compareTo(params.get("EndDate")) <= 0).toList();
            int start = Integer.parseInt(params.get("CurrentCount"));
            JDomUtils.addChild(body, "current_count", String.valueOf(start));
            JDomUtils.addChild(body, "total_count", String.valueOf(found.size()));
            Element list = JDomUtils.addChild(body, "tran_record_list");
            for (Map<String, String> row : found.subList(Math.min(start - 1, found.size()), Math.min(start + 9, found.size()))) {
                Element record = JDomUtils.addChild(list, "record");
                row.forEach((name, value) -> JDomUtils.addChild(record, name, value));
            }
        } else if (NCBDcConstants.RECEIPT.equals(requestHead.getChildText("tran_code"))) {
            Map<String, String> row = own.stream().filter(r -> r.get("core_seq_no").equals(params.get("flowNo"))
                    && r.get("sub_core_seq_no").equals(params.get("logSrlNo")) && r.get("acdt").equals(params.get("acgDt"))).findFirst().orElse(null);
            if (row == null) {
                JDomUtils.addChild(head, "err_msg", "no transaction " + params.get("flowNo"));
                return "200001";
            }
            String name = row.get("acdt") + "_" + row.get("core_seq_no") + "_" + row.get("sub_core_seq_no");
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(outbox.resolve(name + ".zip")))) {
                zip.putNextEntry(new ZipEntry(name + ".pdf"));
                zip.write(receiptPdf(row));
            }
            JDomUtils.addChild(body, "file_name", name + ".zip");
        } else {
            JDomUtils.addChild(head, "err_msg", "unknown tran_code");
            return "300001";
        }
        JDomUtils.addChild(head, "err_msg", "");
        return NCBDcConstants.SUCCESS_CODE;
    }

    /** A one-page PDF listing the transaction's fields. */
    private static byte[] receiptPdf(Map<String, String> row) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 60 780 Td 16 TL (NCB electronic receipt) Tj");
        row.forEach((name, value) -> text.append(" (").append(name).append(": ").append(value).append(") '"));
        text.append(" ET");
        return ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>endobj\n"
                + "4 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\n5 0 obj<</Length " + text.length() + ">>stream\n"
                + text + "\nendstream endobj\ntrailer<</Size 6/Root 1 0 R>>\n%%EOF\n").getBytes(UTF_8);
    }

    @Override
    public void close() throws IOException {
        http.stop(0);
        sftp.stop(true);
    }
}
