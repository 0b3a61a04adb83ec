package com.st.zhongji.bean;

/**
 * The logged-in user, as the login/register reply gives it; kept as JSON in SP "userInfo" (business) or
 * "delivererInfo" (deliverer). approved: -1 audit failed, 0 in audit, 1 passed.
 */
public class LoginInfo {

    private String token;
    private String headUrl;
    private String phone;
    private String name;
    private String address;
    private boolean firstLogin;
    private int approved;
    private boolean submit;

    public String getToken() {
        return token;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public boolean isSubmit() {
        return submit;
    }

    public void setSubmit(boolean submit) {
        this.submit = submit;
    }
}
