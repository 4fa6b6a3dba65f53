// Stand-in for androidx.datastore's actor: a message to the actor.
package app.data;

public abstract class InvoiceItem {
}
