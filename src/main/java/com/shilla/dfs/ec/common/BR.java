package com.shilla.dfs.ec.common;

// Helpers for the hidden string literals of the code: each hands back its argument.
public class BR {
    public static String a(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
