package com.selvevia.android.callmet.bean;

import java.util.List;

/**
 * The server's reply envelope. The index endpoints report success as error 0 (501: session
 * invalid), the api endpoints as code 0, and some save endpoints as result "0" or success true.
 * A single payload comes in data, a list in rows with total for paging, and the login replies
 * carry the token. Parsed by fastjson (setters) and by Gson (fields), so the field names are the
 * JSON keys.
 */
public class HttpResponse<T> {
    private int error;
    private int code;
    private String message;
    private String result;
    private boolean success;
    private String token;
    private int total;
    private T data;
    private List<T> rows;

    /**
     * True when error is 0.
     */
    public boolean zero() {
        return error == 0;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
