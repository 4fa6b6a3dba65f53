package app.provider;

/**
 * Receives the banner that LoginPageTask mode 1 looks up; the task casts it to
 * InvoiceListFragment.
 */
public interface ContentListener {
}
