/*
 * Wraps one page of the member's messages: the reply's data object holds the list of MyMessage
 * items, which callers reach through getData().getList().
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.modle.entity.MyMessage;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's messages.
 */
public class MessageMyMessageEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<MyMessage> list;

        public List<MyMessage> getList() {
            return list;
        }
    }
}
