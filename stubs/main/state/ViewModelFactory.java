// Stand-in for an androidx.lifecycle ViewModel factory of a store owner.
package state;

public final class ViewModelFactory {
    public final StoreOwner owner;

    public ViewModelFactory(StoreOwner owner) {
        this.owner = owner;
    }
}
