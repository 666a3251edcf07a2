// Stand-in for the bank-gateway platform: the paged detail exchange with the bank front.
package kd.ebg.receipt.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.receipt.business.detail.bank.BankDetailRequest;
import kd.ebg.receipt.business.detail.bank.EBBankDetailResponse;
import kd.ebg.receipt.common.model.DetailInfo;

import org.jdom2.Element;

public abstract class AbstractDetailImpl implements IDetail {
    private String currentPage;
    private boolean lastPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String responseStr);

    public abstract void configFactory(ConnectionFactory factory);

    public abstract int getFirstPage();

    public abstract boolean isSupportPage();

    public abstract boolean isLastPage(BankResponse bankResponse, Element root);

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        currentPage = String.valueOf(page);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    /** Packs, posts and parses from the first page on, while paging is supported and the last page is not reached. */
    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        setCurrentPage(getFirstPage());
        setLastPage(false);
        List<DetailInfo> details = new ArrayList<>();
        do {
            ConnectionFactory factory = new ConnectionFactory();
            configFactory(factory);
            details.addAll(parse(request, factory.send(pack(request))).getDetails());
        } while (isSupportPage() && !lastPage);
        EBBankDetailResponse response = new EBBankDetailResponse();
        response.setDetails(details);
        return response;
    }
}
