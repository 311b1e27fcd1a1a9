/*
 * Backpack category that turns its item groups into adapter lists, one BackpackAdapterList per
 * inner group, in the same order as the groups.
 */
package com.alvevo.wedding.gift;

import com.alvevo.wedding.gift.model.BackpackItemBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackpackCateItem extends BaseCateItem {

    @Nullable
    private final List<List<BackpackItemBean>> itemGroups;

    @Nullable
    private final Integer cateId;

    /**
     * @param itemGroups 为空时依旧放置一个空数据
     */
    public BackpackCateItem(@Nullable List<List<BackpackItemBean>> itemGroups, @Nullable Integer cateId) {
        this.itemGroups = itemGroups;
        this.cateId = cateId;
    }

    @NotNull
    @Override
    public List<BaseAdapterList> buildAdapterLists() {
        List<BaseAdapterList> lists = new ArrayList<>();
        // Null or empty input still yields one adapter list over an empty ArrayList, so the result
        // is never empty: null gives one list, and three groups give three lists.
        if (itemGroups == null || itemGroups.isEmpty()) {
            lists.add(new BackpackAdapterList(new ArrayList<>()));
        } else {
            for (List<BackpackItemBean> itemList : itemGroups) {
                lists.add(new BackpackAdapterList(itemList));
            }
        }
        return lists;
    }
}
