/*
 * Holds one list object for its whole life; both getters return it live, so callers see and make
 * changes directly.
 */
package com.alvevo.wedding.message.tencentim.conversation;

import com.alvevo.wedding.message.model.ConversationInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the list, newest first, shared by ConversationManagerKit and the adapter
 * that shows them.
 */
public class ConversationProvider implements IConversationProvider {
    private final List<ConversationInfo2> dataSource = new ArrayList<>();
    private IConversationAdapter adapter;

    public List<ConversationInfo2> getDataSource() {
        return dataSource;
    }

    @Override
    public List<ConversationInfo2> getConversations() {
        return dataSource;
    }

    @Override
    public void setAdapter(IConversationAdapter adapter) {
        this.adapter = adapter;
    }

    public IConversationAdapter getAdapter() {
        return adapter;
    }

    /**
     * Copies the given rows into the existing list; passing that list itself would leave it empty,
     * since it is cleared first.
     */
    void setDataSource(List<ConversationInfo2> list) {
        dataSource.clear();
        dataSource.addAll(list);
    }
}
