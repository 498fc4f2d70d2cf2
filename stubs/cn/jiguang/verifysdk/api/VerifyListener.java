// Stand-in for the JVerification one-key login SDK (not served): the auth page answer.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
