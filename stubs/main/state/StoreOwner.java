// Stand-in for androidx.lifecycle's ViewModelStoreOwner.
package state;

public interface StoreOwner {
}
