// Stand-in for the bank-gateway platform: posts a message to the bank front over HTTP.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import lombok.Setter;

@Setter
public class ConnectionFactory {
    private String uri;

    /** Posts the message, in the request's charset, to the bank front at setting ebg.bank.url plus the uri. */
    public String send(String message) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("ebg.bank.url") + uri))
                .header("Content-Type", "text/xml; charset=" + charset)
                .POST(HttpRequest.BodyPublishers.ofString(message, charset)).build();
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString(charset));
            if (response.statusCode() != 200) {
                throw new ReceiptException("bank front answered HTTP " + response.statusCode());
            }
            return response.body();
        } catch (IOException | InterruptedException e) {
            throw new ReceiptException("bank front not reached: " + e.getMessage(), e);
        }
    }
}
