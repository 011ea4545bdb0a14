// Stand-in for talex.zsw.basecore's OnLoadMoreListener (the library is not served by any registry).
package talex.zsw.basecore.view.other.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
