package app.ads2;

import tw.com.quaderix.invoice.InvoiceApplication;

/**
 * Provider authority is the package name plus ".provider.history". The static initializer needs
 * InvoiceApplication.getInstance() to return the application when this class loads.
 */
public abstract class ProviderAuthority {
    public static final String AUTHORITY;

    static {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(InvoiceApplication.getInstance().getPackageName());
        stringBuilder.append(".provider.history");
        AUTHORITY = stringBuilder.toString();
        InvoiceApplication.getInstance().getPackageName();
        InvoiceApplication.getInstance().getPackageName();
    }
}
