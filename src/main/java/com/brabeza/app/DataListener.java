package com.brabeza.app;

import java.util.List;

import com.brabeza.ListItem;
import com.brabeza.ResourceItem;

/**
 * Told when the open document's data changes.
 */
public interface DataListener {

    void onRefresh();

    void onClear();

    void onItemsChanged(ListItem sortField, List<ListItem> items);

    void onResourcesLoaded(List<ResourceItem> resources);
}
