/*
 * Serializable description of one server call that travels through the request pipeline.
 * ResponseObject extends it, so a reply carries the request fields as well. The type picks GET,
 * POST or upload, using the values OkHttpMethod checks against NetWorkConstant, and the entity's
 * class is the parse target. The fields are plain, with no validation.
 */
package com.briretra.baselibrary.net;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

/**
 * A server request: type (1 GET, 2 POST, 3 upload), url, params, files, and the entity template
 * whose class the reply is parsed into. a = 1 runs it apart from the current activity.
 */
public class RequestObject<T extends BaseResponseEntity> implements Serializable {

    private int type;
    private String url;
    private String path;
    /**
     * Values are Objects; OkHttpMethod turns them into strings through NetWorkUtils before
     * sending.
     */
    private Map<String, Object> params;
    private Map<String, File> files;
    /**
     * Serialized along with the request; BaseResponseEntity allows this because BaseEntity is
     * Serializable.
     */
    private T entity;
    private int a;

    /**
     * Leaves every field null or 0, to be filled in through the setters.
     */
    public RequestObject() {
    }

    /**
     * The maps are stored as given, without a copy, so later changes to them show up in this
     * request.
     */
    public RequestObject(int type, String url, Map<String, Object> params, Map<String, File> files) {
        this.type = type;
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public void setFiles(Map<String, File> files) {
        this.files = files;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }
}
