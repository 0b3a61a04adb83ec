package com.tb.framelibrary.payUtil.alipay;

import java.io.Serializable;
import java.util.Map;

/**
 * What Alipay's PayTask answers: the status code ("9000" paid) and the result JSON.
 */
public class PayResult implements Serializable {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
