package com.briretra.baselibrary.framework;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of every entity and event. Serializable, since entities travel in intent extras.
 */
public class BaseEntity implements Serializable, Cloneable {

    public BaseEntity() {
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }
}
