package com.yq.fm.sdk.bean;

/**
 * Result of the login auth: UToken() is a failed auth, the three-argument constructor a
 * successful one.
 */
public class UToken {

    private boolean suc;
    private int uid;
    private String uToken;
    private String extension;

    public UToken() {
        this.suc = false;
    }

    public UToken(int uid, String uToken, String extension) {
        this.suc = true;
        this.uid = uid;
        this.uToken = uToken;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUid() {
        return uid;
    }

    public String getuToken() {
        return uToken;
    }
}
