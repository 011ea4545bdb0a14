// Stand-in for talex.zsw.basecore's OnSimpleListener (the library is not served by any registry).
package talex.zsw.basecore.interfaces;

/** A plain callback without arguments. */
public interface OnSimpleListener {
    void doSomething();
}
