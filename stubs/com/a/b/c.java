/*
 * Stand-in for an obfuscated HTTP helper's status type (com.a.b.c), handed to com.a.b.b
 * callbacks; not the real library. It carries the HTTP status code.
 */
package com.a.b;

public class c {
    private final int code;

    public c(int code) {
        this.code = code;
    }

    /** The HTTP status code of the answer, or -1 when no answer came. */
    public int getCode() {
        return code;
    }
}
