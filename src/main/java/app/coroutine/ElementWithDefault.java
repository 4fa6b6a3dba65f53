/*
 * Element subtype with a constant DEFAULT of 0, set through a static method.
 */
package app.coroutine;

public interface ElementWithDefault extends Element {

    static int initDefault(){
        return 0;
    }

    int DEFAULT = initDefault();

}
