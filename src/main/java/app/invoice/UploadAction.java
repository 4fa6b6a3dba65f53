package app.invoice;

import tw.com.quaderix.invoice.InvoiceApplication;

/* action name used for upload requests */
public abstract class UploadAction {
    /**
     * Built once, when the class loads, from the package name plus ".UPLOAD".
     */
    public static final String UPLOAD_ACTION = InvoiceApplication.getInstance().getPackageName() + ".UPLOAD";
}
