/*
 * Decides from an Update whether it counts as new; it may throw.
 */
package com.st.zhongji.versionupate.base;

import com.st.zhongji.versionupate.model.Update;

/**
 * 检查版本更新
 *
 */
public interface UpdateChecker {
    boolean check(Update update) throws Exception;
}
