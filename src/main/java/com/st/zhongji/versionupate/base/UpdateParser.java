/*
 * Turns raw check response text into an Update; parse errors may be thrown.
 */
package com.st.zhongji.versionupate.base;

import com.st.zhongji.versionupate.model.Update;

public interface UpdateParser {
    Update parse(String response) throws Exception;
}
