package com.st.zhongji.util.GestureLock.provider.password;

/**
 * 密码提供器。<br/>
 * 实现该接口以提供密码的读取、保存与删除。
 */
public interface PasswordProvider {
    /**
     * 判断是否有缓存的密码
     */
    public boolean hasPassword();

    /**
     * 获取密码
     */
    public String getPassword();

    /**
     * 设置密码
     */
    public void setPassword(String password);

    /**
     * 删除密码
     */
    public void removePassword();
}
