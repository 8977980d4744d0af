// Stand-in for the Tencent IM SDK (imsdk-plus, not served here): part of an in-process replacement
// whose messages, conversations, groups and profiles live in this process (see LocalImServer).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageSearchParam {
    public static final int V2TIM_KEYWORD_LIST_MATCH_TYPE_OR = 0;
    public static final int V2TIM_KEYWORD_LIST_MATCH_TYPE_AND = 1;

    String conversationID;
    List<String> keywordList = new ArrayList<>();
    int keywordListMatchType = V2TIM_KEYWORD_LIST_MATCH_TYPE_OR;
    int searchCount = 10;
    String searchCursor = "";
    int pageIndex;
    int pageSize = 100;

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList == null ? new ArrayList<>() : keywordList;
    }

    public void setKeywordListMatchType(int keywordListMatchType) {
        this.keywordListMatchType = keywordListMatchType;
    }

    /** Page size for searchCloudMessages. */
    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }

    /** Cursor for searchCloudMessages; empty for the first page. */
    public void setSearchCursor(String searchCursor) {
        this.searchCursor = searchCursor;
    }

    /** Page index for searchLocalMessages. */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
