// Stand-in for a supplier interface of the shrunk Google libraries.
package com.google.protobuf;

public interface x_2<T> {
    T get();
}
