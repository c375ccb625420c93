/*
 * A serializable base that keeps an id as text; setId(7) stores "7".
 */
package com.veldalor.bean;

import java.io.Serializable;

/**
 * 基本信息类
 */
public class BaseBean implements Serializable {

    protected String id;

    public String getId() {
        return id;
    }
    public void setId(int id) {
        this.id = ""+id;
    }
}
