// Stand-in for the bank-gateway platform: what every bank service tells about itself.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankService {
    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
