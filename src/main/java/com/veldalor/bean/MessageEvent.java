/*
 * Carries one int type through the event bus, fixed when the event is constructed.
 */
package com.veldalor.bean;

/**
 * EventBus 消息，type 0 表示回到第一个标签。
 */
public class MessageEvent {
    private int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
