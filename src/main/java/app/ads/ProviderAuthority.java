/*
 * Holds the history content-provider authority: the package name plus ".provider.history",
 * computed once at class initialization.
 */
package app.ads;

import tw.com.quaderix.invoice.InvoiceApplication;

public abstract class ProviderAuthority {
    public static final String AUTHORITY;

    static {
        AUTHORITY = InvoiceApplication.getInstance().getPackageName() + ".provider.history";
        InvoiceApplication.getInstance().getPackageName();
        InvoiceApplication.getInstance().getPackageName();
    }
}
