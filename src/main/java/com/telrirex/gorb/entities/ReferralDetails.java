/*
 * Plain data holder for a referral code with a title, message and content string, each null until
 * set.
 */
package com.telrirex.gorb.entities;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing
 * members alters it, and older serialized copies then fail to deserialize.
 */
public class ReferralDetails implements Serializable
{
    private String referral_code; 
    private String title; 
    private String message; 
    private String content;
    public String getContent() {
        return content;
    }
    public String getMessage() {
        return message;
    }
    public String getReferral_code() {
        return referral_code;
    }
    public String getTitle() {
        return title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }
    public void setTitle(String title) {
        this.title = title;
    }

}
