// Stand-in for the list-adapter library's multi-type item interface (com.chad.library.adapter.base.entity.MultiItemEntity);
// no registry serves the library. An item tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
