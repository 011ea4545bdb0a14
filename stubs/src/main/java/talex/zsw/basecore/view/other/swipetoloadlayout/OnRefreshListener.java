// Stand-in for talex.zsw.basecore's OnRefreshListener (the library is not served by any registry).
package talex.zsw.basecore.view.other.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
