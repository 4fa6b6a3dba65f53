package login;

/**
 * What a web login on the e-invoice site gives: the user's card number, mobile and email, the
 * validation number it was made with, and the CSRF header name and token every later call sends.
 */
public final class WebLoginData {
    public final String cardNo;
    public final String password;
    public final String mobile;
    public final String email;
    public final String csrfHeader;
    public final String csrfToken;

    public WebLoginData(String cardNo, String password, String mobile, String email, String csrfHeader, String csrfToken) {
        this.cardNo = cardNo;
        this.password = password;
        this.mobile = mobile;
        this.email = email;
        this.csrfHeader = csrfHeader;
        this.csrfToken = csrfToken;
    }
}
