package com.tencent.tauth;

/** Stand-in for the Tencent open SDK's sign-in error (the SDK cannot be had here): its message. */
public class UiError {
    public String errorMessage;
}
